/*
 * Shows a single bitmap through a MagicImageView filter view. onCreate binds the view and
 * registers it with the base class through setMagicBaseView, so onResume and onPause reach it. It
 * then decodes the launcher icon and shows it scaled with CENTER_INSIDE.
 */
package com.rendalia.camera.activity.filterable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.ixnono.magicfilter.widget.MagicBaseView;
import com.ixnono.magicfilter.widget.MagicImageView;

public class ImageFilterActivity extends AbstractFilterableActivity {

    @BindView(R.id.magic_imageview)
    MagicImageView mMagicImageView;


    public static void start(Context context) {
        Intent intent = new Intent(context, ImageFilterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagefilter);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind; before it mMagicImageView is still null, and the base
        // class would keep skipping the lifecycle calls.
        setMagicBaseView(mMagicImageView);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        mMagicImageView.setImageBitmap(bitmap, MagicBaseView.ScaleType.CENTER_INSIDE);

    }


}
