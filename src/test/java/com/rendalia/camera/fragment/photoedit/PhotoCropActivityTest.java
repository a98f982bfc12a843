/*
 * Checks that picking the second entry in the crop screen's ratio popup and saving gives
 * StickerFragment a near-square bitmap, then finishes the activity with RESULT_OK. The source
 * bitmap is set statically before the activity starts. Native graphics mode runs Android's real
 * graphics code, so the crop yields real bitmap sizes.
 */
package com.rendalia.camera.fragment.photoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.rendalia.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCropActivityTest {

    @Test
    public void squareRatioCropGoesBackToTheEditor() {
        // A 300 by 100 source, so a square crop can be at most 100 tall, which the height check
        // relies on.
        PhotoCropActivity.setBitmap(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        PhotoCropActivity activity = Robolectric.buildActivity(PhotoCropActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.iv_ratio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ratio list lives in a popup window, not the activity, so it is reached through the
        // last popup shown.
        RecyclerView ratios = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_cropratio);
        assertEquals(6, ratios.getAdapter().getItemCount());
        // The second of six ratio entries, which the checks below expect to give a square.
        ratios.getChildAt(1).performClick();
        activity.findViewById(R.id.iv_cropsave).performClick();

        Bitmap cropped = StickerFragment.sourceBitmap;
        // Width and height may differ by one pixel to allow for rounding.
        assertEquals(cropped.getWidth(), cropped.getHeight(), 1);
        assertTrue(cropped.getHeight() <= 100);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
