/*
 * Keeps one process-wide manager that shows a non-cancellable AdDialog over an activity and relays
 * the dialog's events to a caller's listener. init must run before getInstance, which otherwise
 * returns null. show dismisses any earlier dialog and passes this object as the dialog's listener,
 * so the four event methods pass through here before reaching the stored callback.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import org.dragonboy.alog.ALog;

public class AppLockerManager implements AdCallbacks.AdListener {
    static AppLockerManager instance = null;
    AdCallbacks.AdListener callback;
    AdDialog lockerView;
    private Context context;
    private WindowManager windowManager = null;

    /**
     * Only the first call's context is kept, and later calls are ignored. Creation is not
     * synchronized.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AppLockerManager(context);
        }
    }

    private AppLockerManager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService("window");
    }

    public static AppLockerManager getInstance() {
        return instance;
    }

    /**
     * A null callback keeps the previously stored one. Returns false on every path, including
     * success. Exceptions from building or showing are printed and swallowed.
     */
    public boolean show(Activity activity, String dialogName, AdCallbacks.AdListener callback, AppLockInfo appInfo) {
        try {
            dismiss();
            if (callback != null) {
                this.callback = callback;
            }
            this.lockerView = new AdDialog(activity, dialogName, this, appInfo);
            this.lockerView.setCanceledOnTouchOutside(false);
            this.lockerView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    void reset() {
    }

    /**
     * Returns true only when a showing dialog was dismissed. A dialog that is not showing keeps
     * its reference.
     */
    public boolean dismiss() {
        if (this.lockerView == null || !this.lockerView.isShowing()) {
            return false;
        }
        this.lockerView.dismissIfShowing();
        ALog.d("AppLockerView", 2, "destroy");
        this.lockerView = null;
        return true;
    }

    @Override
    public void onAdDismiss() {
        // The callback is cleared after its onAdDismiss runs, so later events skip it until show
        // supplies a new one.
        dismiss();
        if (this.callback != null) {
            this.callback.onAdDismiss();
            this.callback = null;
        }
    }

    @Override
    public void onAdShow(AppLockInfo appLockInfo) {
        if (this.callback != null) {
            this.callback.onAdShow(appLockInfo);
        }
    }

    @Override
    public void onAdClose(AppLockInfo appLockInfo) {
        reset();
        if (this.callback != null) {
            this.callback.onAdClose(appLockInfo);
        }
    }

    @Override
    public void onClick() {
        ALog.d("", 2, "");
        if (this.callback != null) {
            this.callback.onClick();
        }
    }
}
