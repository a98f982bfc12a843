/*
 * Binds one puzzle layout option: the model's drawable resource goes into the image view, and each
 * bind shows or hides the select mark from the item's selected flag.
 */
package com.rendalia.camera.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rendalia.camera.R;
import com.rendalia.camera.beans.PuzzModelBean;

public class PuzzModelViewHolder extends RecyclerView.ViewHolder {
    private final View mView;

    public PuzzModelViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
    }

    public void bindData(PuzzModelBean item) {
        ((ImageView) mView.findViewById(R.id.iv_puzz_model)).setImageResource(item.getImgResId());
        mView.findViewById(R.id.iv_puzz_model_select).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
