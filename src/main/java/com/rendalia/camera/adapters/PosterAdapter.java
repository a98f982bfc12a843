/*
 * Lists poster templates, optionally preceded by a header view set through setHeaderView.
 * getItemViewType marks position 0 as the header only while a header view is set.
 * onCreateViewHolder wraps that view or inflates a template row, and bindViewHolderData fills the
 * template rows.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.viewholders.PosterHeaderVH;
import com.rendalia.camera.adapters.viewholders.PosterTempletVH;
import com.rendalia.camera.beans.PosterTempleteItem;

public class PosterAdapter extends BaseAdapter<PosterTempleteItem, RecyclerView.ViewHolder> {
    private final int TYPE_HEADER = 1;
    private final int TYPE_NORMAL = 2;
    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public PosterAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolderData(RecyclerView.ViewHolder holder, PosterTempleteItem data) {
        // Null data is skipped. Any non-null item is cast to PosterTempletVH, so the holder at
        // that position must be a template row.
        if (data != null) {
            ((PosterTempletVH) holder).bindData(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the same mHeaderView instance.
            return new PosterHeaderVH(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_postertemplet, null);
        PosterTempletVH posterTempletVH = new PosterTempletVH(view);
        return posterTempletVH;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
}
