/*
 * A LinearLayoutManager whose horizontal scrolling can be turned off with a flag, while vertical
 * scrolling is left to the base class.
 */
package dotc.shop.sdk.modules.album.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class LinearScrollableLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public LinearScrollableLayoutManager(Context context) {
        super(context);
    }

    public LinearScrollableLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearScrollableLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both must hold, so a vertical orientation returns false whatever the flag says.
        return scrollEnabled && super.canScrollHorizontally();
    }
}
