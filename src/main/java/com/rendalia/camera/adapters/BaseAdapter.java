/*
 * Adapter base that keeps its items in an internal list and leaves each row's binding to a
 * subclass. onBindViewHolder fetches the item and calls the three-argument bind hook, which by
 * default calls the two-argument one. It then sets a click listener that reports the item and
 * position to the registered listener.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: binds each row's item and reports row clicks.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, Object item, int position);
    }

    protected Context mCtx;
    /**
     * clear and addAll change this list without notifying the RecyclerView; callers must do that
     * themselves.
     */
    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BaseAdapter(Context context) {
        mCtx = context;
    }

    protected abstract void bindViewHolderData(VH holder, T data);

    protected void bindViewHolderData(VH holder, T data, int position) {
        bindViewHolderData(holder, data);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final T item = getItemAt(position);
        bindViewHolderData(holder, item, position);
        // The listener is replaced on each bind and holds the item and position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseAdapter.this, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public T getItemAt(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getmData() {
        return mData;
    }

    public void clear() {
        mData.clear();
    }

    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
