package com.rendalia.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.view.View;

import com.rendalia.camera.R;
import com.rendalia.camera.fragment.photoedit.StickerFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    static File photo(int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    @Test
    public void opensThePhotoUprightAndSwitchesPanels() throws Exception {
        File file = photo(40, 20, ExifInterface.ORIENTATION_ROTATE_90);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra(PhotoEditActivity.PHOTO_SELECT, file.getAbsolutePath());
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().visible().get();

        assertEquals(20, StickerFragment.sourceBitmap.getWidth());
        assertEquals(40, StickerFragment.sourceBitmap.getHeight());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_group).getVisibility());
        android.view.ViewGroup bar = activity.findViewById(R.id.rainbow_view);
        bar.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.graffiti_edit_widget).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.filter_group).getVisibility());
    }
}
