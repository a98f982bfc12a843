/*
 * Shows one pack's images in a four-column grid inside an inflated layout. setResData points the
 * adapter at the pack's folder from DownloadStats, keeps the pack's type and replaces the items
 * with the pack's resources. Each cell then loads its image file from that folder.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.internal.DownloadStats;
import com.bumptech.glide.Glide;
import com.rendalia.camera.model.StickerModel;

import java.io.File;

/**
 * The grid of one sticker pack's images, with a close button.
 */
public class StickerSelectedPopGroup extends LinearLayout {
    private final StickerSelectedAdapter mAdapter;

    public StickerSelectedPopGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.sticker_selected_pop_group, this);
        RecyclerView recyclerView = findViewById(R.id.rv_sticker_selected);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new StickerSelectedAdapter(context);
        recyclerView.setAdapter(mAdapter);
    }

    public StickerSelectedAdapter getStickerSelecteadAdapter() {
        return mAdapter;
    }

    public static class StickerSelectedAdapter extends BaseAdapter<StickerItem.Res, RecyclerView.ViewHolder> {
        private String mResPath;
        private StickerModel.StickerSelectType mStickerSelectType;

        public StickerSelectedAdapter(Context context) {
            super(context);
        }

        /**
         * Must run before any binding, since bindViewHolderData builds every file from mResPath.
         */
        public void setResData(StickerItem item) {
            mResPath = DownloadStats.getStickerPath(item.getId() + "");
            mStickerSelectType = item.getStickerSelectType();
            clear();
            // Clearing before addAll means switching packs never mixes their images.
            addAll(item.getRes());
        }

        public String getResPath() {
            return mResPath;
        }

        public StickerModel.StickerSelectType getStickerSelectType() {
            return mStickerSelectType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
            // cell keeps no extra view references.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_selected_item, parent, false)) {
            };
        }

        @Override
        protected void bindViewHolderData(RecyclerView.ViewHolder holder, StickerItem.Res data) {
            // Resolves each resource's path against the pack folder and casts the cell root, so
            // sticker_selected_item must have an ImageView as its root.
            Glide.with(mCtx).load(new File(mResPath, data.getPath())).into((ImageView) holder.itemView);
        }
    }
}
