/*
 * Shows short toasts through one shared Toast instance, so repeated calls replace the text instead
 * of queuing new toasts.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一链接管理类
 */
public class ToastUtils {

    /**
     * Volatile so the double-checked creation below publishes the fully built Toast to other
     * threads.
     */
    private static volatile Toast toast = null;

    private ToastUtils() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showToast(Context context, String message) {
        // The context from the first call is the one the shared Toast keeps. Later calls only
        // change its text.
        if (toast == null) {
            synchronized (ToastUtils.class) {
                if (toast == null) {
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(message);
                }
            }
        } else {
            toast.setText(message);
        }
        toast.show();
    }

}
