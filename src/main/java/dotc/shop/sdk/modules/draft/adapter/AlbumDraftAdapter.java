/*
 * Shows the draft summaries in a RecyclerView and passes taps back to the owning
 * AlbumDraftActivity. setAlbums swaps in a whole new list and redraws every row. Each bind loads
 * the snapshot through Glide, formats the update time and sets a click listener that hands that
 * row's own summary to openAlbumForEdit.
 */
package dotc.shop.sdk.modules.draft.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dotc.shop.sdk.R;
import dotc.shop.sdk.modules.draft.AlbumDraftActivity;
import dotc.shop.sdk.room.dao.AlbumDao.AlbumSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * The draft box's rows: snapshot, name and last change of each draft; a tap opens it.
 */
public class AlbumDraftAdapter extends RecyclerView.Adapter<AlbumDraftAdapter.Holder> {

    private final AlbumDraftActivity activity;
    /**
     * Starts empty, so getItemCount is zero before the first setAlbums; the list passed in is kept
     * by reference and must not be null.
     */
    private List<AlbumSummary> albums = new ArrayList<>();

    public AlbumDraftAdapter(AlbumDraftActivity activity) {
        this.activity = activity;
    }

    public void setAlbums(List<AlbumSummary> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.shopsdk_item_album_draft, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AlbumSummary album = albums.get(position);
        holder.name.setText(album.name);
        // update_time holds the milliseconds written at the last save, shown to the minute in the
        // device's time zone.
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", album.update_time));
        Glide.with(activity).load(album.snapshot).placeholder(R.drawable.shopsdk_image_default_selector).into(holder.snapshot);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary is captured at each bind, so a recycled row always opens the draft
                // it currently shows.
                activity.openAlbumForEdit(v, album);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView snapshot;
        final TextView name;
        final TextView time;

        Holder(View view) {
            super(view);
            snapshot = view.findViewById(R.id.imageview);
            name = view.findViewById(R.id.tv_title);
            time = view.findViewById(R.id.tv_desc);
        }
    }
}
