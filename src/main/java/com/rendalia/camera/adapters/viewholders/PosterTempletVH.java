/*
 * Binds one poster template cell: the template image loads from a local file path with a
 * cross-fade. A red border and a selection box appear together, and only when the item is
 * selected.
 */
package com.rendalia.camera.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.PosterTempleteItem;
import com.rendalia.camera.widgets.RoundCornerImageView;

import java.io.File;

/**
 * 海报拼接的模板列表的viewholder
 */
public class PosterTempletVH extends RecyclerView.ViewHolder {

    RoundCornerImageView mCornerImageView;
    ImageView mIvBorder;
    ImageView mIvBox;

    public PosterTempletVH(View itemView) {
        super(itemView);
        mCornerImageView = (RoundCornerImageView) itemView.findViewById(R.id.rciv_posteritem);
        mIvBorder = (ImageView) itemView.findViewById(R.id.iv_redborder);
        mIvBox = (ImageView) itemView.findViewById(R.id.iv_selectbox);

    }

    public void bindData(PosterTempleteItem item) {
        boolean selected = item.isSelected();

        // Both overlays follow the same flag and are set either way, so a recycled cell drops a
        // stale selection.
        mIvBorder.setVisibility(selected ? View.VISIBLE : View.GONE);
        mIvBox.setVisibility(selected ? View.VISIBLE : View.GONE);
        Glide.with(itemView.getContext())
                .load(new File(item.getTempletUri()))
                .crossFade()
                .into(mCornerImageView);
    }
}
