/*
 * Shows recommended store items as a thumbnail, a name and an optional badge.
 * setStoreRecommendBeanList replaces the adapter's data, and each holder's bindData loads the
 * image through Glide and picks the badge from the item's flag.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.widgets.RoundCornerImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendAdapter extends BaseAdapter<StoreItemBean, StoreRecommendAdapter.RecommendViewHolder> {
    private List<StoreItemBean> storeRecommendBeanList = new ArrayList<>();

    public StoreRecommendAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps a reference to the given list, then clears the adapter's data and copies every item
     * in.
     */
    public void setStoreRecommendBeanList(List<StoreItemBean> storeRecommendBeanList) {
        this.storeRecommendBeanList = storeRecommendBeanList;
        clear();
        addAll(storeRecommendBeanList);
    }

    /**
     * Here the two-argument binding overload is the one that fills the row.
     */
    @Override
    protected void bindViewHolderData(RecommendViewHolder holder, StoreItemBean mItem) {
        holder.bindData(mItem);
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_store_recommend, parent, false);
        RecommendViewHolder viewHolder = new RecommendViewHolder(view);
        return viewHolder;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView mCornerImageView;
        private TextView mTextView;
        private TextView mTvFlag;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            mCornerImageView = (RoundCornerImageView) itemView.findViewById(R.id.recommend_round_image_view);
            mTextView = (TextView) itemView.findViewById(R.id.recommend_text_view);
            mTvFlag = itemView.findViewById(R.id.tv_flag);
        }

        /**
         * Flag 0 hides the badge, 1 shows the hot badge and 2 shows the new badge, each with its
         * own text and background.
         */
        public void bindData(final StoreItemBean bean) {
            Glide.with(itemView.getContext()).load(bean.getThumbnailUrl())
                    .placeholder(R.drawable.store_default_sticker_loading)
                    .centerCrop()
                    .into(mCornerImageView);
            mTextView.setText(bean.getName());
            switch (bean.getFlag()) {
                case 0:
                    mTvFlag.setVisibility(View.GONE);
                    break;
                case 1:
                    //热门
                    mTvFlag.setVisibility(View.VISIBLE);
                    mTvFlag.setText(R.string.store_sticker_hot);
                    mTvFlag.setBackground(itemView.getResources().getDrawable(R.drawable.store_stickers_hot));
                    break;
                case 2:
                    mTvFlag.setVisibility(View.VISIBLE);
                    mTvFlag.setText(R.string.store_sticker_new);
                    mTvFlag.setBackground(itemView.getResources().getDrawable(R.drawable.store_stickers_new));
                    break;
            }
        }
    }
}
