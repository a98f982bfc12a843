/*
 * Shows recommended posters as rounded thumbnails inside the camera screen.
 * setStoreRecommendBeanList keeps the given list and passes it to the base adapter through clear
 * and addAll. onCreateViewHolder inflates a row against its parent, and the per-item hook passes
 * each item to the holder's bindData. That method loads the thumbnail as a bitmap through Glide
 * into an ImageBitmapTarget, whose overrides pass the result on only while the view field is
 * non-null.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.widgets.RoundCornerImageView;
import com.gl.internal.ImageBitmapTarget;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StorePosterRecommendAdapter extends BaseAdapter<StoreItemBean, StorePosterRecommendAdapter.RecommendViewHolder> {

    /**
     * Starts as an empty list and is replaced by reference on each set call.
     */
    private List<StoreItemBean> storeRecommendBeanList = new ArrayList<>();

    public StorePosterRecommendAdapter(Context context) {
        super(context);
    }

    public void setStoreRecommendBeanList(List<StoreItemBean> storeRecommendBeans) {
        this.storeRecommendBeanList = storeRecommendBeans;
        // Clearing before adding makes each call replace the rows instead of appending to them.
        clear();
        addAll(storeRecommendBeanList);
    }

    @Override
    protected void bindViewHolderData(RecommendViewHolder holder, StoreItemBean item) {
        holder.bindData(item);
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.store_poster_recommend_item, parent, false);
        return new RecommendViewHolder(view);
    }


    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private RoundCornerImageView mCornerImageView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            mCornerImageView = (RoundCornerImageView) itemView.findViewById(R.id.round_corner_image_view);
        }

        public void bindData(StoreItemBean item) {
            Context context = itemView.getContext();
            // Glide refuses to start a load for a destroyed activity, so the check below returns
            // early instead. Any exception while setting up the load is caught at the end.
            try {
                // only load while hosted by a live CameraActivity
                if (!(context instanceof CameraActivity) || ((CameraActivity) context).isDestroyed()) return;
                if (mCornerImageView == null) return;
                // Requesting a bitmap is what lets the custom target receive a Bitmap in
                // setResource.
                Glide.with(context)
                        .load(item.getThumbnailUrl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.store_default_sticker_loading)
                        .fitCenter()
                        .into(new ImageBitmapTarget(mCornerImageView) {
                            @Override
                            protected void setResource(Object resource) {
                                // The resource is cast to Bitmap, matching the asBitmap request,
                                // and goes through setBitmap so the null check applies.
                                setBitmap((Bitmap) resource);
                            }

                            @Override
                            protected void setBitmap(Bitmap b) {
                                if (mCornerImageView != null) {
                                    super.setBitmap(b);
                                }
                            }
                        });
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so binding a row never throws from here.
                e.printStackTrace();
            }
        }
    }
}
