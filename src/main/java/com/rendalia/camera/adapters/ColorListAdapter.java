/*
 * Shows rows of named color groups, each with a title and a horizontal line of round swatches.
 * onCreateViewHolder inflates the row, and the holder binds its views through ButterKnife.
 * bindViewHolderData passes each bean to the holder, which rebuilds the swatches from the bean's
 * color strings every time it is bound.
 */
package com.rendalia.camera.adapters;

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

import com.rendalia.camera.R;
import com.rendalia.camera.beans.store.ColorItemBean;
import com.rendalia.camera.widgets.CircleImageView;

import java.util.List;

/**
 * Description: Adapter for list of colors
 */
public class ColorListAdapter extends BaseAdapter<ColorItemBean, ColorListAdapter.ColorItemVH> {

    public ColorListAdapter(Context context) {
        super(context);
    }

    static class ColorItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.color_name)
        TextView mTvColorName;
        @BindView(R.id.ll_colorlist_container)
        LinearLayout mLlColorListContainer;

        public ColorItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ColorItemBean bean) {
            mTvColorName.setText(bean.name);
            List<ColorItemBean.ColorBean> colors = bean.colors;
            // The 40dp swatch size is converted to pixels for the screen density, e.g. 80px at
            // density 2; the 8dp margin below is converted the same way.
            int colorItemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, itemView.getResources().getDisplayMetrics());
            int colorItemMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, itemView.getResources().getDisplayMetrics());
            // Holders are reused for other rows, so the old swatches are removed first; otherwise
            // each bind would add circles after the previous row's.
            mLlColorListContainer.removeAllViews();
            if (colors != null) {
                for (ColorItemBean.ColorBean colorBean : colors) {
                    CircleImageView colorItemView = new CircleImageView(itemView.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colorItemWidth, colorItemWidth);
                    // Only a left margin is set, so the first swatch is also inset from the
                    // container edge.
                    params.setMargins(colorItemMargin, 0, 0, 0);
                    colorItemView.setLayoutParams(params);
                    // Color.parseColor accepts forms such as "#RRGGBB" and throws
                    // IllegalArgumentException on a string it cannot parse.
                    int color = Color.parseColor(colorBean.color);
                    colorItemView.setImageDrawable(new ColorDrawable(color));
                    mLlColorListContainer.addView(colorItemView);
                }
            }
        }
    }

    @Override
    protected void bindViewHolderData(ColorItemVH holder, ColorItemBean data) {
        holder.bindData(data);
    }

    @Override
    public ColorItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.recyclerview_item_color, parent, false);
        ColorItemVH colorItemVh = new ColorItemVH(view);
        return colorItemVh;
    }

}
