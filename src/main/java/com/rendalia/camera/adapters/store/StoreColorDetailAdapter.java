/*
 * Feeds a RecyclerView that shows one color scheme. Position 0 is a header with the name, the
 * description and a row of round color swatches, and every later position is a photo loaded with
 * Glide. setData stores the scheme and forces a full redraw. getItemCount and getItemViewType
 * derive one header plus one row per photo from that scheme, and onCreateViewHolder and
 * onBindViewHolder pick the holder class by that type. Both holder classes read the same shared
 * bean.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.store.ColorItemBean;
import com.rendalia.camera.widgets.CircleImageView;
import com.rendalia.camera.widgets.RoundCornerImageView;
import com.bumptech.glide.Glide;

import java.util.List;

//商店颜色详情界面的颜色列表
public class StoreColorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEAD=0;
    public static final int TYPE_IMAGE=1;
    private Context mContext;
    private ColorItemBean mColorItemBean;
    public StoreColorDetailAdapter(Context context) {
        mContext=context;
    }

    /**
     * Passing null empties the list, because getItemCount then returns zero and no header is
     * shown.
     */
    public void setData(ColorItemBean colorItemBean) {
        mColorItemBean = colorItemBean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;

        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_colordetail_header, null);
            holder = new HeaderVH(view);
        }
        else {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_colordetail_img, null);
            holder = new ImageVH(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches onCreateViewHolder because HeaderVH is
        // created only for type 0.
        if (holder instanceof HeaderVH) {
            HeaderVH headerVH = (HeaderVH) holder;
            headerVH.bindData(mColorItemBean);
        }
       else if (holder instanceof ImageVH){
            ImageVH imageVH = (ImageVH) holder;
            // The raw adapter position is passed on, so image rows arrive as 1 to photos.size().
            // getColorImgUrl receives that position unchanged.
            imageVH.bindData(mColorItemBean, position);
        }
    }

    @Override
    public int getItemCount() {
      // For example, a scheme with 3 photos gives 4 rows: the header and 3 images.
      return mColorItemBean == null ? 0 : mColorItemBean.photos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header. Every other position, including all positions past the
        // photo count, is treated as an image.
        return position==0?TYPE_HEAD:TYPE_IMAGE;
    }

    static class HeaderVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_color_name)
        TextView mTvColorName;
        @BindView(R.id.tv_color_describe)
        TextView mTvColorDescribe;
        @BindView(R.id.ll_colordetail_container)
        LinearLayout mLlContainer;

        public HeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ColorItemBean bean) {
            mTvColorName.setText(bean.name);
            mTvColorDescribe.setText(bean.describe);
            List<ColorItemBean.ColorBean> colors = bean.colors;
            //为每个颜色添加一个圆形色块
            int dp40=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,itemView.getResources().getDisplayMetrics());
            // Converts dp to pixels for the screen density. At density 2.0, for example, each
            // swatch is 80 by 80 px with a 16 px left margin.
            int margin=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,itemView.getResources().getDisplayMetrics());
            // Clearing first stops a re-bound header from keeping swatches from its previous
            // scheme.
            mLlContainer.removeAllViews();
            // A null color list leaves the container empty, while the name and the description are
            // still set.
            if(colors!=null) {
                for (ColorItemBean.ColorBean colorBean : colors) {
                    CircleImageView circleImageView = new CircleImageView(itemView.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp40, dp40);
                    params.setMargins(margin, 0, 0, 0);
                    circleImageView.setLayoutParams(params);
                    // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", and throws
                    // IllegalArgumentException on any other string, which ends this bind.
                    int color = Color.parseColor(colorBean.color);
                    circleImageView.setImageDrawable(new ColorDrawable(color));
                    mLlContainer.addView(circleImageView);
                }
            }
        }
    }

    static class ImageVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_color_img)
        RoundCornerImageView mCornerImageView;

        public ImageVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(ColorItemBean bean,int position){
            // The image is center-cropped into the rounded view without a fade. The placeholder
            // shows until loading finishes, and RESULT disk caching stores the transformed image.
            Glide.with(itemView.getContext())
                    .load(bean.getColorImgUrl(position))
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.store_default_sticker)
                    .into(mCornerImageView);
        }
    }
}
