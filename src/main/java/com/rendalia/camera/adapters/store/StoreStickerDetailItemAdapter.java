/*
 * Displays one store sticker pack as a list whose first row is a header (banner, name,
 * description) and whose remaining rows are sticker thumbnails, all drawn from a single
 * StoreItemBean. setItemBean swaps that bean and refreshes every row, and the row count and each
 * thumbnail URL are read from it at bind time. Glide loads all images with full disk caching. A
 * scroll listener added on attach pauses Glide requests while the list settles after a fling.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.store.StoreItemBean;

public class StoreStickerDetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mCtx;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Starts as an empty bean so getItemCount can be called before setItemBean; it must stay
     * non-null because getItemCount reads it without a check.
     */
    StoreItemBean itemBean = new StoreItemBean();

    public StoreStickerDetailItemAdapter(Context context) {
        this.mCtx = context;
    }

    public void setItemBean(StoreItemBean itemBean) {
        this.itemBean = itemBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0; a bean with a count of 3 yields 4 rows.
        return itemBean.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so the header gets the whole bean and items get only their
        // adapter position.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindData(position);

        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindData(itemBean);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.store_stickers_headerview, parent, false);
            holder = new HeaderViewHolder(view);

        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.store_stickers_detail_item, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView stickersBannerImageView;
        private TextView  stickersNameTextView;

        private TextView  stickersContentTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            stickersBannerImageView = (ImageView) itemView.findViewById(R.id.stickers_banner_image_view);
            stickersNameTextView = (TextView) itemView.findViewById(R.id.stickers_name_text_view);
            stickersContentTextView = (TextView) itemView.findViewById(R.id.stickers_content);
        }

        public void bindData(StoreItemBean bean) {
            // Leaves the header views untouched when the bean is null or has id 0, so a recycled
            // header keeps whatever it showed before.
            if (bean != null && bean.getId() != 0) {
                Glide.with(mCtx).load(bean.getHeaderImageUrl()).crossFade().placeholder(R.drawable.store_default_banner_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(stickersBannerImageView);
                stickersNameTextView.setText(bean.getName());
                stickersContentTextView.setText(bean.getContext());
            }

        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView stickersImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            stickersImageView = (ImageView) itemView.findViewById(R.id.store_stickers_item_image_view);
        }

        /**
         * The position is the raw adapter position with the header included, so the thumbnails
         * requested are indices 1 to count, e.g. positions 1, 2 and 3 for a count of 3.
         */
        public void bindData(int position) {
            Glide.with(mCtx).load(itemBean.getStickerThumbnailUrl(position)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.store_default_sticker).into(stickersImageView);

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // Requests pause only while the list settles after a fling and resume on any
                    // other state, including idle and dragging; any exception from Glide is
                    // printed and swallowed so scrolling continues.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Glide.with(mCtx).pauseRequests();
                    } else {
                        Glide.with(mCtx).resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }
}
