/*
 * Shows one font's details as a list: a header row with the font's name and description, then one
 * image row per preview image, all taken from a single StoreItemBean. setData swaps the bean and
 * refreshes the list. getItemCount and getItemViewType together put the header at position 0 and
 * the images after it. onBindViewHolder dispatches on the holder class to each holder's bindData.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.widgets.RoundCornerImageView;
import com.bumptech.glide.Glide;

public class StoreFontDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_IMAGE = 1;

    private Context mContext;
    /**
     * Null until setData is called; while it is null the list has no rows, so no holder binds
     * against it.
     */
    private StoreItemBean mStoreItemBean;

    public StoreFontDetailAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(StoreItemBean storeItemBean) {
        this.mStoreItemBean = storeItemBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Any type other than TYPE_HEAD falls through to the image layout.
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_fontdetail_header, null);
            viewHolder = new HeaderVH(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_fontdetail_img, null);
            viewHolder = new ImageVH(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderVH) {
            ((HeaderVH) holder).bindData(mStoreItemBean);
        } else if (holder instanceof ImageVH) {
            ((ImageVH) holder).bindData(mStoreItemBean, position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header: a bean whose getCount returns 3 yields 4 rows,
        // with position 0 the header and positions 1 to 3 images.
        return mStoreItemBean == null ? 0 : mStoreItemBean.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_IMAGE;
    }

    static class HeaderVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_font_name)
        TextView mTvFontName;
        @BindView(R.id.tv_font_describe)
        TextView mTvFontDescribe;

        public HeaderVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the name, and the bean's getContext text as the description.
         */
        public void bindData(StoreItemBean storeItemBean) {
            mTvFontName.setText(storeItemBean.getName());
            mTvFontDescribe.setText(storeItemBean.getContext());
        }
    }

    static class ImageVH extends RecyclerView.ViewHolder {

        @BindView(R.id.rciv_fontdetail)
        RoundCornerImageView mCornerImageView;

        public ImageVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Receives the raw adapter position, so the first image row asks getFontImgUrl for
         * position 1, since the header occupies 0.
         */
        public void bindData(StoreItemBean storeItemBean, int position) {
            Glide.with(itemView.getContext())
                    .load(storeItemBean.getFontImgUrl(position))
                    .centerCrop().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.store_default_sticker)
                    .into(mCornerImageView);
        }
    }
}
