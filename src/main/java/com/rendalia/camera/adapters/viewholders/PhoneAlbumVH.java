/*
 * Binds one row of the phone album list: the album's first photo becomes the cover thumbnail,
 * loaded from its file path by Glide, and the album name is shown in upper case.
 */
package com.rendalia.camera.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.widgets.RoundCornerImageView;

import java.io.File;

/**
 * 相册列表
 */
public class PhoneAlbumVH extends RecyclerView.ViewHolder {

    RoundCornerImageView mImageView;
    TextView mTextView;

    public PhoneAlbumVH(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv);
        mTextView = itemView.findViewById(R.id.tv_nameAndCount);
    }

    public void bindData(Object obj) {
        PhoneAlbumItem albumItem = (PhoneAlbumItem) obj;
        // 相册第一张照片的路径
        String fileName = (String) albumItem.getPhotoUriList().get(0);
        Glide.with(itemView.getContext())
                .load(new File(fileName))
                .into(mImageView);

        mTextView.setText(albumItem.getName().toUpperCase());
    }
}
