/*
 * Converts dp to whole pixels using the display density, and asks a screen's root view to lay out
 * again. dpToPx is only another name for dp2px.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;

/**
 * Converts dp to pixels with the screen's density, and lays a screen out again.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Lays the screen out again, e.g. after coming back from the system settings. */
    public static void resetLayout(Activity activity) {
        // requestLayout on the decor view schedules a new measure and layout pass for the whole
        // view tree.
        activity.getWindow().getDecorView().requestLayout();
    }

    /** Nothing is kept per screen, so there is nothing to let go. */
    public static void release(Activity activity) {
    }
}
