/*
 * Shows one album's photos in a three-column grid inside PhotoSelectActivity, which the host is
 * cast to. showPhotos rebuilds the grid from phoneAlbumItem's paths, marking those in the host's
 * selection, both at creation and whenever the host reports that the selection changed. A tap goes
 * to onPhotoClicked, which checks the host's for-result flag first and then the from value, to
 * return the path, pass it to the listener, or open the editor.
 */
package com.rendalia.camera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.PhotoEditActivity;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.PhotoSelectAdapter;
import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.beans.PhonePhotoItem;
import com.rendalia.camera.internal.PhonePhotosFragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One album's photos. A tap picks the photo for what the picker was opened for: a photo to hand
 * back, a photo for the collage strip (marked while picked), or a photo to edit.
 */
public class PhonePhotosFragment extends Fragment {

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(String path);
    }

    RecyclerView mRecyclerview;
    /**
     * Compared case-insensitively with PhotoSelectActivity's FROM_ constants; a value matching
     * none of them opens the plain editor.
     */
    public String from;
    public PhoneAlbumItem phoneAlbumItem;
    private OnPhotoSelectedListener mOnPhotoSelectedListener;
    private PhotoSelectAdapter adapter;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        mOnPhotoSelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A value set through setFrom before the view is created is saved here, because
        // injectArguments may overwrite from with the argument's value; the saved value then wins.
        // Example: setFrom(FROM_COLLAGE) with an argument of FROM_EDIT leaves from as
        // FROM_COLLAGE.
        String chosenFrom = from;
        PhonePhotosFragmentBuilder.injectArguments(this);
        if (chosenFrom != null) {
            from = chosenFrom;
        }
        View rootView = inflater.inflate(R.layout.recyclerview_fragment_phonealbums, container, false);
        ButterKnife.bind(this, rootView);
        adapter = new PhotoSelectAdapter(getContext(), true);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerview.setAdapter(adapter);
        // Throws ClassCastException if the fragment sits in any other activity.
        final PhotoSelectActivity host = (PhotoSelectActivity) getActivity();
        // Keeps the marks in step with the host's selection: each change rebuilds the whole grid.
        host.setOnSelectPhotosChanged(new PhotoSelectActivity.OnSelectPhotosChanged() {
            @Override
            public void onSelectedPhotosChanged(List<String> photosPath) {
                showPhotos(photosPath);
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter a, Object item, int position) {
                onPhotoClicked(host, ((PhonePhotoItem) item).mPhotouri);
            }
        });
        showPhotos(host.getSeletedPhotos());
        return rootView;
    }

    private void onPhotoClicked(PhotoSelectActivity host, String path) {
        // The for-result case comes before every from value: the path goes back under the "photo"
        // extra and the picker closes.
        if (host.mIsForResult) {
            host.setResult(Activity.RESULT_OK, new Intent().putExtra("photo", path));
            host.finish();
        } else if (PhotoSelectActivity.FROM_COLLAGE.equalsIgnoreCase(from)) {
            // In collage mode nothing happens without a listener; the marks change only when the
            // host's selection changes and showPhotos runs again.
            if (mOnPhotoSelectedListener != null) {
                mOnPhotoSelectedListener.onPhotoSelected(path);
            }
        } else if (PhotoSelectActivity.FROM_STICKER_STORE.equalsIgnoreCase(from)) {
            // The two store modes open the editor straight into the sticker tool or the text tool.
            PhotoEditActivity.start(host, path, PhotoEditActivity.EditSourceType.ABLUM, PhotoEditActivity.STATUS_STICKER);
        } else if (PhotoSelectActivity.FROM_FONT_STORE.equalsIgnoreCase(from)) {
            PhotoEditActivity.start(host, path, PhotoEditActivity.EditSourceType.ABLUM, PhotoEditActivity.STATUS_TEXT);
        } else {
            PhotoEditActivity.start(host, path, PhotoEditActivity.EditSourceType.ABLUM);
        }
    }

    /** Lists the album's photos, marking the ones picked. */
    private void showPhotos(List<String> selected) {
        List<Object> items = new ArrayList<>();
        // A null album leaves the grid empty instead of failing.
        if (phoneAlbumItem != null) {
            for (String path : phoneAlbumItem.getPhotoUriList()) {
                PhonePhotoItem item = new PhonePhotoItem();
                item.mPhotouri = path;
                // selected must not be null; contains uses equals, so a photo is marked only when
                // its path matches exactly.
                item.mIsSelect = selected.contains(path);
                items.add(item);
            }
        }
        // The list is cleared and refilled on each call, so earlier items and marks never linger.
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
