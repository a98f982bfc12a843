/*
 * Shows either phone photos or albums, chosen once by the isPhoto flag passed to the constructor.
 * onCreateViewHolder ignores viewType and builds a PhonePhotoVH or a PhoneAlbumVH for every row
 * according to that flag. bindViewHolderData then hands the untyped item to whichever holder type
 * it receives.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.viewholders.PhoneAlbumVH;
import com.rendalia.camera.adapters.viewholders.PhonePhotoVH;

/**
 * Description: Adapter for Photo Select Page, including recycler view and album view
 */
public class PhotoSelectAdapter extends BaseAdapter<Object, RecyclerView.ViewHolder> {

    private boolean mIsPhoto; // show photo or album

    public PhotoSelectAdapter(Context context, boolean isPhoto) {
        super(context);
        mIsPhoto = isPhoto;
    }

    @Override
    protected void bindViewHolderData(RecyclerView.ViewHolder holder, Object data) {
        // The item stays untyped here. Each check passes it to the holder type the current mode
        // created, and a holder of neither type is left unbound.
        if (holder instanceof PhonePhotoVH) {
            ((PhonePhotoVH) holder).bindData(data);
        }
        if (holder instanceof PhoneAlbumVH) {
            ((PhoneAlbumVH) holder).bindData(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (mIsPhoto) {
            View view = layoutInflater.inflate(R.layout.recyclerview_item_photo, null);
            PhonePhotoVH phonePhotoVH = new PhonePhotoVH(view);
            return phonePhotoVH;
        } else {
            View view = layoutInflater.inflate(R.layout.recyclerview_item_album, null);
            PhoneAlbumVH phoneAlbumVH = new PhoneAlbumVH(view);
            return phoneAlbumVH;
        }

    }
}
