/*
 * Draws one of a fixed set of watermark images over the bottom-right of a bitmap and saves the
 * result as a JPEG in the save directory. It then broadcasts a media scan so the file appears in
 * galleries. It returns the file, or null when the source bitmap is null.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import com.rendalia.camera.Constants;
import com.rendalia.camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WatermarkSaver {

    public static File saveWatermarked(Context context, String fileName, Bitmap src, int choosePos) throws IOException {
        File f = null;
        if (src != null) {
            // choosePos indexes this 20-entry array, so it must be in 0..19. Index 0 is still
            // decoded and drawn like the others.
            Integer[] markInts = new Integer[]{R.drawable.mark_none, R.drawable.mark_aa, R.drawable.mark_bb,
                    R.drawable.mark_cc, R.drawable.mark_dd, R.drawable.mark_ee, R.drawable.mark_ff, R.drawable.mark_gg,
                    R.drawable.mark_hh, R.drawable.mark_ii, R.drawable.mark_jj, R.drawable.mark_kk, R.drawable.mark_ll,
                    R.drawable.mark_mm, R.drawable.mark_nn, R.drawable.mark_oo, R.drawable.mark_pp, R.drawable.mark_qq,
                    R.drawable.mark_rr, R.drawable.mark_ss};
            Bitmap mark = BitmapFactory.decodeResource(context.getResources(), markInts[choosePos]);

            // A fresh ARGB_8888 copy the size of the source, so the source bitmap itself is never
            // drawn on.
            Bitmap target = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            int markWidth = mark.getWidth();
            int markHeight = mark.getHeight();
            int drawWidth = src.getWidth();
            int drawHeight = src.getHeight();
            int integer = 5;
            int marginBottom = 10;
            Canvas cv = new Canvas(target);
            cv.drawBitmap(src, 0, 0, null);
            // For a 1080x1920 source and a 200x100 mark, the mark's top-left is at (885, 1830).
            // The mark then reaches 5 px past the right edge and 10 px past the bottom, and that
            // part is not drawn.
            cv.drawBitmap(mark, drawWidth - markWidth + integer, drawHeight - markHeight + marginBottom, null);
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();


            // Creates the save directory only when it is missing.
            File folder = new File(Constants.Paths.saveDir);
            if (!folder.exists()) {
                FileUtils.forceMkdir(Constants.Paths.saveDir);
            }
            // ".jpg" is appended here, so callers pass the name without an extension. An existing
            // file with that name is overwritten.
            fileName = fileName + ".jpg";
            f = new File(folder, fileName);
            FileOutputStream os = new FileOutputStream(f);
            // JPEG at quality 100 drops the alpha channel of the ARGB target.
            target.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

            // Asks the media scanner to index the new file so gallery apps can find it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
        return f;
    }
}
