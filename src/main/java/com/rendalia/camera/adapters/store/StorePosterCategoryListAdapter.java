/*
 * Shows poster categories as rows with a name and a rounded image, aligned alternately right and
 * left. setCategoryItemsBeen replaces the items and refreshes, and onCreateViewHolder inflates a
 * row against the parent. The position-aware binding hook passes item and position to the holder.
 * The holder's bindData sets the name, loads the normal image and picks the row's alignment from
 * the position.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.widgets.RoundCornerImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class StorePosterCategoryListAdapter extends BaseAdapter<StoreItemBean, StorePosterCategoryListAdapter.PosterItemViewHolder> {

    public StorePosterCategoryListAdapter(Context context) {
        super(context);
    }


    public void setCategoryItemsBeen(List<StoreItemBean> categoryItemsBeen) {
        clear();
        addAll(categoryItemsBeen);
        notifyDataSetChanged();
    }


    /**
     * Left empty; rows are bound through the overload that also receives the position, which the
     * alignment needs.
     */
    @Override
    protected void bindViewHolderData(PosterItemViewHolder holder, StoreItemBean item) {

    }

    @Override
    protected void bindViewHolderData(PosterItemViewHolder holder, StoreItemBean item, int position) {
        holder.bindData(item, position);
    }

    @Override
    public PosterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout params come from the
        // parent, while the RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(mCtx).inflate(R.layout.store_poster_list_item,parent,false);
        return new PosterItemViewHolder(itemView);
    }

    class PosterItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mPosterTextView;
        private RoundCornerImageView mPosterImageView;
        private RelativeLayout rlItem;

        public PosterItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up directly once per holder rather than through annotations.
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mPosterImageView = (RoundCornerImageView) itemView.findViewById(R.id.poster_image_view);
            mPosterTextView = (TextView) itemView.findViewById(R.id.poster_list_name_text_view);
        }

        public void bindData(StoreItemBean storePosterBean, int position) {
            mPosterTextView.setText(storePosterBean.getName());
            // ALL keeps both the source and the transformed image on disk.
            Glide.with(itemView.getContext())
                    .load(storePosterBean.getNormalImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.store_default_poster_detail_look_big)
                    .dontAnimate()
                    .into(mPosterImageView);
            // items alternate between right and left alignment
            if (position % 2 == 0) {
                // Positions 0, 2 and 4 align right; positions 1, 3 and 5 align left.
                rlItem.setGravity(Gravity.RIGHT);
            }else {
                rlItem.setGravity(Gravity.LEFT);
            }
        }
    }
}
