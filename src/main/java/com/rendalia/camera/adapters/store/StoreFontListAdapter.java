/*
 * Feeds the font list rows. setDatas replaces the held items and refreshes, and onCreateViewHolder
 * inflates a row using the base adapter's context. The per-item hook hands each StoreItemBean to
 * its holder, which loads the thumbnail into the row's image.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class StoreFontListAdapter extends BaseAdapter<StoreItemBean, StoreFontListAdapter.FontListVH> {

    public StoreFontListAdapter(Context context) {
        super(context);
    }

    public void setDatas(List<StoreItemBean> storeItemBeanList) {
        // Clearing first makes each call a full replacement rather than an append.
        clear();
        addAll(storeItemBeanList);
        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolderData(FontListVH holder, StoreItemBean item) {
        holder.bindData(item);
    }

    @Override
    public FontListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.recycler_item_fontlist, null);
        return new FontListVH(view);
    }

    static class FontListVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_font)
        ImageView mIvFont;

        public FontListVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindData(StoreItemBean item) {
            // Glide shows the loading placeholder until the thumbnail arrives; RESULT caches the
            // transformed image on disk rather than the source.
            Glide.with(itemView.getContext())
                    .load(item.getThumbnailUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.store_default_sticker_loading)
                    .dontAnimate()
                    .into(mIvFont);
        }
    }

}
