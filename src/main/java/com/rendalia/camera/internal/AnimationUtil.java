/*
 * Snaps the view to the start angle first, then lets its ViewPropertyAnimator turn it to the end
 * angle.
 */
package com.rendalia.camera.internal;

import android.view.View;

public class AnimationUtil {

    /** Turns the view from one angle to another over the given time. */
    public static void rotateView(View view, float from, float to, long duration) {
        view.setRotation(from);
        view.animate().rotation(to).setDuration(duration).start();
    }
}
