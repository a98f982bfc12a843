/*
 * A RecyclerView that ignores touch. It neither intercepts touches meant for its children nor
 * handles any itself, so users cannot scroll it by dragging, while its children still receive
 * their events.
 */
package dotc.shop.sdk.modules.album.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisableTouchRecylerView extends RecyclerView {

    public DisableTouchRecylerView(Context context) {
        super(context);
    }

    public DisableTouchRecylerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchRecylerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Declining the initial down event also means the rest of that gesture is not delivered to
        // this view.
        return false;
    }
}
