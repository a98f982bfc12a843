/*
 * Runs the subclass hooks in a fixed order inside onCreate: getLayoutId for setContentView, then
 * initViews, setupList and onDataReady. Each later hook may therefore use what the earlier ones
 * set up. tag holds the simple name of the runtime subclass.
 */
package dotc.shop.sdk.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the shop's screens: sets the layout, then lets the screen find its views, set up its
 * list and load its data.
 */
public abstract class SdkBaseActivity extends AppCompatActivity {

    protected String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        setupList();
        onDataReady();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setupList();

    protected abstract void onDataReady();
}
