/*
 * Builds a translationX animator but does not start it; the caller starts and cancels it.
 */
package com.rendalia.camera.internal;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Shake animations.
 */
public class AnimatorFactory {

    /**
     * A horizontal shake of the view around offset, ending at end; repeats repeatCount times in
     * repeatMode (-1 and 1: until cancelled, restarting).
     */
    public static ObjectAnimator createTranslationAnimator(View view, int duration, float offset, int repeatMode, int repeatCount, float end) {
        // The keyframes are offset, offset-8, offset+8, end. With offset 0 and end 0, the view
        // moves 0, -8, 8, 0 pixels in each cycle.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", offset, offset - 8, offset + 8, end);
        animator.setDuration(duration);
        animator.setRepeatMode(repeatMode);
        animator.setRepeatCount(repeatCount);
        return animator;
    }
}
