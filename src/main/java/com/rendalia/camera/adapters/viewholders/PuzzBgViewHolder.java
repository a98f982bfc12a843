/*
 * Binds one background choice in the puzzle editor: the thumbnail resource becomes the icon's
 * background, and a border and a select mark show only for the selected background. Child views
 * are looked up on every bind rather than held in fields.
 */
package com.rendalia.camera.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rendalia.camera.R;
import com.rendalia.camera.beans.PuzzBackGround;

public class PuzzBgViewHolder extends RecyclerView.ViewHolder {
    private final View mView;

    public PuzzBgViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    public void bindData(PuzzBackGround backGround) {
        ImageView ivIcon = mView.findViewById(R.id.iv_item_puzz_bg);
        ivIcon.setBackgroundResource(backGround.getThumbnailImgResId());

        mView.findViewById(R.id.iv_puzz_bg_border).setVisibility(backGround.isSelected() ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.iv_puzz_bg_select).setVisibility(backGround.isSelected() ? View.VISIBLE : View.GONE);
    }
}
