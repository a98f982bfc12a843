/*
 * Feeds a RecyclerView a list of watermark images, with an optional header view placed before them
 * at position 0. Each row reports its 1-based watermark number to the click listener and stores it
 * in a static field. The row whose number matches that field is drawn selected whenever it is
 * bound.
 */
package com.rendalia.camera.widgets.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendalia.camera.R;

import java.util.List;
import java.util.Map;

/**
 * The watermarks MaskActivity offers, after a header row for "none"; a row's position is the
 * watermark index (0 being the header).
 */
public class WaterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Static, so one value is shared by every adapter instance and outlives any single adapter; it
     * holds the 1-based number of the last clicked watermark.
     */
    public static int selectedItem;

    private final Context context;
    private final List<Map<String, Object>> marks;
    private OnItemClickListener listener;
    private View header;

    public WaterAdapter(Context context, List<Map<String, Object>> marks) {
        this.context = context;
        this.marks = marks;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return header != null && position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header holder wraps the one view passed to setHeaderView, so there is only ever a
        // single header row.
        View view = viewType == 0 ? header : LayoutInflater.from(context).inflate(R.layout.item_water, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }
        // Converts the row to a 1-based watermark number either way: with a header, position 3
        // gives 3; without one, position 2 gives 3; both read marks.get(2).
        final int index = header != null ? position : position + 1;
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.iv_water);
        // Each map must hold an Integer drawable resource id under "imageView"; any other value
        // fails the cast.
        image.setImageResource((Integer) marks.get(index - 1).get("imageView"));
        holder.itemView.setSelected(index == selectedItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem = index;
                if (listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return marks.size() + (header != null ? 1 : 0);
    }
}
