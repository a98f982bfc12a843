/*
 * Backs the store's sticker pack list: setDatas replaces the adapter's contents with a new list
 * and redraws it, and each row shows a rounded thumbnail, the pack name and an optional flag
 * badge. Row creation inflates a single layout, and bindViewHolderData hands each item straight to
 * its holder.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.widgets.RoundCornerImageView;

import java.util.List;

public class StoreStickersAdapter extends BaseAdapter<StoreItemBean, StoreStickersAdapter.StickerItemViewHolder> {


    public StoreStickersAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Clears before adding, so repeated calls replace rather than append; notifyDataSetChanged
     * then redraws every row after the swap.
     */
    public void setDatas(List<StoreItemBean> datas) {
        clear();
        addAll(datas);

        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolderData(StickerItemViewHolder mviewholder, StoreItemBean item) {
        mviewholder.bindData(item);
    }

    @Override
    public StickerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mCtx).inflate(R.layout.store_stickers_list_item, parent, false);
        return new StickerItemViewHolder(v);
    }


    class StickerItemViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView mCornerImageView;
        private TextView mTitleTextView;
        private TextView mFlagTextView;

        public StickerItemViewHolder(View itemView) {
            super(itemView);
            mCornerImageView = (RoundCornerImageView) itemView.findViewById(R.id.round_corner_image_view);
            mFlagTextView = (TextView) itemView.findViewById(R.id.tv_flag);
            mTitleTextView = (TextView) itemView.findViewById(R.id.stickers_text_view);
        }

        public void bindData(StoreItemBean bean) {

            // RESULT disk caching keeps only the transformed image Glide produced, not the source
            // download.
            Glide.with(itemView.getContext())
                    .load(bean.getThumbnailUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.store_default_sticker_loading)
                    .crossFade()
                    .into(mCornerImageView);

            // Flag 0 hides the badge, 1 shows the hot label and 2 the new one; any other value
            // leaves the badge as a recycled holder last set it.
            switch (bean.getFlag()) {
                case 0:
                    mFlagTextView.setVisibility(View.GONE);
                    break;
                case 1:
                    mFlagTextView.setVisibility(View.VISIBLE);
                    mFlagTextView.setText(R.string.store_sticker_hot);
                    // The background is set alongside the text so that a holder recycled from the
                    // other flag value does not keep the wrong colour.
                    mFlagTextView.setBackground(itemView.getResources().getDrawable(R.drawable.store_stickers_hot));
                    break;
                case 2:
                    mFlagTextView.setVisibility(View.VISIBLE);
                    mFlagTextView.setText(R.string.store_sticker_new);
                    mFlagTextView.setBackground(itemView.getResources().getDrawable(R.drawable.store_stickers_new));
                    break;
            }

            mTitleTextView.setText(bean.getName());
        }
    }
}
