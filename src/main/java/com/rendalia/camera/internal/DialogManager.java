/*
 * Keeps a single manager that shows one PopupDialog at a time. showDialog dismisses and releases
 * any current dialog before building a new non-cancellable one for the given activity.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class DialogManager {
    static DialogManager instance = null;
    PopupDialog dialog;
    private Context context;
    private WindowManager windowManager = null;

    private DialogManager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService("window");
    }

    /**
     * Not synchronized. The first caller's context is kept and later contexts are ignored.
     */
    public static DialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogManager(context);
        }
        return instance;
    }

    /**
     * Returns false on every path, success or failure. Exceptions are printed and swallowed.
     */
    public boolean showDialog(Activity activity) {
        try {
            dismissDialog();
            this.dialog = new PopupDialog(activity);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean dismissDialog() {
        // A dialog that exists but is not showing is neither released nor cleared.
        if (this.dialog == null || !this.dialog.isShowing()) {
            return false;
        }
        this.dialog.dismiss();
        this.dialog.release();
        this.dialog = null;
        return true;
    }
}
