/*
 * Popup window base that adds one helper to show its content pinned to the bottom of the screen
 * and one to dismiss it.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    public void showAtBottom() {
        // Any exception while showing is printed and swallowed, so callers never see a failure to
        // show.
        try {
            showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hidePopup() {
        dismiss();
    }
}
