/*
 * Shows store categories as RecyclerView rows, each built from three resource ids: a background
 * image, a foreground image and a label. setCategoryBeen replaces the adapter's contents through
 * the base class's clear and addAll, and bindViewHolderData passes each item to its holder, which
 * applies the ids to its views.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter<CategoryAdapter.CategoryItem, CategoryAdapter.CategoryItemViewHolder> {

    /**
     * Keeps a reference to the last list passed in; the rows themselves come from the base class's
     * data after addAll.
     */
    private List<CategoryItem> categoryBeen = new ArrayList<>();

    public void setCategoryBeen(List<CategoryItem> categoryBeen) {

        this.categoryBeen = categoryBeen;
        // Clearing before adding replaces the rows instead of appending to them.
        this.clear();
        this.addAll(categoryBeen);
    }

    public CategoryAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected void bindViewHolderData(CategoryItemViewHolder holder, CategoryItem data) {
        holder.bindDate(data);
    }

    @Override
    public CategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_store_categroy, parent, false);

        return new CategoryItemViewHolder(view);
    }


    class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageBG, mImageView;
        private TextView mTextView;

        public CategoryItemViewHolder(View itemView) {
            super(itemView);
            mImageBG = (ImageView) itemView.findViewById(R.id.iv_bg);
            mImageView = (ImageView) itemView.findViewById(R.id.image_view);
            mTextView = (TextView) itemView.findViewById(R.id.text_view);

        }

        public void bindDate(CategoryItem item) {
            // textRes is passed to setText(int), so it must be a string resource id, not a number
            // to display.
            mImageBG.setImageResource(item.backgroundRes);
            mImageView.setImageResource(item.imageRes);
            mTextView.setText(item.textRes);
        }
    }

    /**
     * Holder of three resource ids; its private fields are readable by the holder class because
     * both are nested in the same adapter.
     */
    public static class CategoryItem {
        private int backgroundRes;
        private int imageRes;
        private int textRes;

        public CategoryItem(int bg, int image, int textRes) {
            this.backgroundRes = bg;
            this.imageRes = image;
            this.textRes = textRes;
        }
    }
}
