/*
 * Shows a list of Row values, each bound into an inflated shopsdk_item_album_draft view. setRows
 * copies the given rows into the adapter's own list and redraws everything, so later changes to
 * the caller's list are not seen until setRows runs again.
 */
package dotc.shop.sdk.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dotc.shop.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the shop's lists (styles, templates, products, orders): an image, a title, a line
 * below it, and what a tap does.
 */
public class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class Row {
        final String image;
        final String title;
        final String desc;
        final View.OnClickListener onClick;

        public Row(String image, String title, String desc, View.OnClickListener onClick) {
            this.image = image;
            this.title = title;
            this.desc = desc;
            this.onClick = onClick;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    public void setRows(List<Row> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopsdk_item_album_draft, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The holder
        // keeps no view references, so views are looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(row.title);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(row.desc);
        Glide.with(view.getContext()).load(row.image).placeholder(R.drawable.shopsdk_image_default_selector)
                .into((ImageView) view.findViewById(R.id.imageview));
        // Set on every bind so that a recycled view never keeps the previous row's listener; a
        // null onClick removes it.
        view.setOnClickListener(row.onClick);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
