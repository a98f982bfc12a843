/*
 * Finishes the given activity and then sets the push-left enter and exit animations for the
 * transition that follows.
 */
package com.rendalia.camera.internal;

import android.app.Activity;

import com.rendalia.camera.R;

public class ActivityUtils {
    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
