/*
 * Checks that the sticker manager screen lists one row per pack folder under the sticker root, and
 * that a row's delete button removes that folder, its row and its entry in the use record
 * preference. The pack folders are written before the activity is built, because the rows are
 * expected right after setup. The main looper is drained after setup and again after the click so
 * that posted work finishes before the assertions run.
 */
package com.rendalia.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.internal.PrefUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerManagerActivityTest {

    @Test
    public void deletingAPackRemovesItsFolderRowAndUseRecord() throws Exception {
        // Each pack is a folder named by its id that holds one sticker file.
        for (String id : new String[]{"20009", "20019"}) {
            File pack = new File(Constants.StickerPath.rootDir, id);
            pack.mkdirs();
            new File(pack, "sticker-1.png").createNewFile();
        }
        StickerManagerActivity activity = Robolectric.buildActivity(StickerManagerActivity.class).setup().visible().get();
        // Runs the work posted to the main looper so the list has bound both rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_sticker_manager);
        assertEquals(2, list.getChildCount());

        // The first row is pack 20009, as the folder check below shows.
        list.getChildAt(0).findViewById(R.id.iv_btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(Constants.StickerPath.rootDir, "20009").exists());
        assertEquals(1, list.getChildCount());
        assertEquals("20019", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sticker_name)).getText().toString());
        // With 20009 gone, the record holds only 20019 with a trailing comma.
        assertEquals("20019,", PrefUtils.getString(CameraApp.getAppContext(), "Pre_Key_Sticker_Use_Recod", null));
    }
}
