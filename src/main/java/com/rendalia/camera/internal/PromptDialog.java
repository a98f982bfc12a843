/*
 * Bottom-anchored prompt dialog with a single button, built through BaseDialog.Builder. Clicking
 * the button reports onLoadStart to the listener, and pressing back reports onLoadEnd. The
 * builder's button text replaces the layout's label only when it is non-empty.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.rendalia.camera.R;

public class PromptDialog extends BaseDialog {

    public PromptDialog(Context context, Builder builder) {
        // The dialog_with_title theme is applied here, whatever theme a caller might expect from
        // BaseDialog.
        super(context, R.style.dialog_with_title, builder);
        getWindow().setGravity(Gravity.BOTTOM);
    }


    ///////////////////////////////////////////////////////////////////////////
    // life circle
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupButton must run after this call, because it looks up btn_ok in the inflated layout
        // and casts it to Button.
        setContentView(R.layout.dialog_promt);

        setupViews();
    }

    ///////////////////////////////////////////////////////////////////////////
    // setup
    ///////////////////////////////////////////////////////////////////////////
    private void setupViews() {
        setupButton();
    }

    /**
     * The listener hears about back before the default back handling runs. The key is not
     * consumed, so the dialog still reacts to back as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (listener != null) {
                    listener.onLoadEnd();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null or empty buttonText keeps the label defined in the layout.
     */
    void setupButton() {
        Button buy = (Button) findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(buttonText)) {
            buy.setText(buttonText);
        }
        // The click only notifies the listener. The dialog does not dismiss itself here.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoadStart();
                }
            }
        });
    }
}
