/*
 * Binds one photo cell of an album grid: Glide loads the image from the item's file path, and a
 * red stroke overlay marks whether the photo is selected.
 */
package com.rendalia.camera.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.PhonePhotoItem;
import com.rendalia.camera.widgets.RoundCornerImageView;

import java.io.File;

/**
 * 相册照片的展示ViewHolder
 */
public class PhonePhotoVH extends RecyclerView.ViewHolder {

    RoundCornerImageView mImageView;
    private final View mRedStroke;

    public PhonePhotoVH(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv);
        mRedStroke = itemView.findViewById(R.id.view_red_stroke);
    }

    public void bindData(Object obj) {
        PhonePhotoItem albumItem = (PhonePhotoItem) obj;
        String mPhotouri = albumItem.mPhotouri;
        Glide.with(itemView.getContext())
                .load(new File(mPhotouri))
                .into(mImageView);

        // Visibility is set in both cases so that a recycled cell never keeps a stroke from a
        // previously selected photo.
        mRedStroke.setVisibility(albumItem.mIsSelect ? View.VISIBLE: View.GONE);
    }
}
