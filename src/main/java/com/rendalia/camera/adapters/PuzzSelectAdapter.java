/*
 * Lists one kind of Puzz choice, picked by the type given to the constructor: models
 * (TYPE_SELECT_MODEL) or backgrounds (TYPE_SELECT_BG). onCreateViewHolder builds every holder for
 * that kind regardless of viewType. bindViewHolderData casts each item to the bean class matching
 * its holder, so the items must all be PuzzModelBean or all be PuzzBackGround.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.viewholders.PuzzBgViewHolder;
import com.rendalia.camera.adapters.viewholders.PuzzModelViewHolder;
import com.rendalia.camera.beans.PuzzBackGround;
import com.rendalia.camera.beans.PuzzModelBean;

public class PuzzSelectAdapter extends BaseAdapter<Object, RecyclerView.ViewHolder> {


    private final Context mContext;
    /**
     * Fixed at construction; it decides the holder type for every row.
     */
    private final int adapterType;

    public static final int TYPE_SELECT_MODEL = 0;
    public static final int TYPE_SELECT_BG = 1;

    public PuzzSelectAdapter(Context context, int type) {
        super(context);
        this.mContext = context;
        this.adapterType = type;
    }

    @Override
    protected void bindViewHolderData(RecyclerView.ViewHolder holder, Object data) {
        // An item of the wrong bean class for its holder throws ClassCastException here.
        if (holder instanceof PuzzBgViewHolder) {
            ((PuzzBgViewHolder) holder).bindData((PuzzBackGround) data);
        }

        if (holder instanceof PuzzModelViewHolder) {
            ((PuzzModelViewHolder) holder).bindData((PuzzModelBean) data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null, and null is returned, when adapterType is neither constant.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (adapterType == TYPE_SELECT_MODEL) {
            View view = layoutInflater.inflate(R.layout.recycleview_item_puzz_model, null);
            PuzzModelViewHolder puzzModelViewHolder = new PuzzModelViewHolder(view);
            viewHolder = puzzModelViewHolder;
        } else if (adapterType == TYPE_SELECT_BG) {
            View view = layoutInflater.inflate(R.layout.recycleview_item_puzz_bg, null);
            PuzzBgViewHolder puzzBgViewHolder = new PuzzBgViewHolder(view);
            viewHolder = puzzBgViewHolder;
        }

        return viewHolder;
    }
}
