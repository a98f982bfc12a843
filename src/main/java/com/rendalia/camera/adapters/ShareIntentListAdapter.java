/*
 * Lists share targets held as an Object array of ResolveInfo entries. Each bound row shows the
 * activity's label and its application's icon, both loaded through the PackageManager. Tapping a
 * row hands that row's ResolveInfo to the listener set through setOnItemClickListener.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.camera.R;

public class ShareIntentListAdapter extends RecyclerView.Adapter<ShareIntentListAdapter.ShareVH> {
    private Context mContext;
    private Object[] mItems;

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private ItemClickListener mListener;

    public ShareIntentListAdapter(Context context, Object[] items) {
        mContext = context;
        mItems = items;
    }

    class ShareVH extends RecyclerView.ViewHolder {
        private LinearLayout itemLy;
        private TextView itemLabel;
        private ImageView itemIcon;

        ShareVH(View v) {
            super(v);
            itemLy = (LinearLayout) v.findViewById(R.id.share_item_ly);
            itemLabel = (TextView) v.findViewById(R.id.share_item_label);
            itemIcon = (ImageView) v.findViewById(R.id.share_item_icon);
        }
    }

    @Override
    public ShareVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_item, null);
        ShareVH vh = new ShareVH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ShareVH holder, int position) {
        // Every element must be a ResolveInfo, or this cast throws ClassCastException.
        final ResolveInfo info = (ResolveInfo) mItems[position];
        holder.itemLabel.setText(((ResolveInfo) mItems[position]).activityInfo.loadLabel(mContext.getPackageManager()).toString());
        try {
            holder.itemIcon.setImageDrawable(((ResolveInfo) mItems[position]).activityInfo.applicationInfo.loadIcon(mContext.getPackageManager()));
        } catch (OutOfMemoryError e) {
            // Loading a large icon can run out of memory; the row then falls back to the system
            // default app icon.
            holder.itemIcon.setImageDrawable(mContext.getResources().getDrawable(android.R.drawable.sym_def_app_icon));
        }

        // A fresh listener is set on each bind, so it captures the ResolveInfo of the row now
        // shown rather than one this holder displayed earlier.
        holder.itemLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.length;
    }

    public Object getItem(int i) {
        return mItems[i];
    }

    public interface ItemClickListener {
        void onItemClick(ResolveInfo info);
    }
}
