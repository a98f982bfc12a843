/*
 * Lists phone albums in a three-column grid and passes a tapped album to the hosting
 * PhotoSelectActivity. Arguments are injected in onCreateView, the adapter is built in
 * onViewCreated, and onResume reloads the adapter from the albums argument each time the fragment
 * resumes. A tap puts the album in a bundle under "phoneAlbum", asks the activity to switch
 * fragments, and updates its toolbar.
 */
package com.rendalia.camera.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.PhotoSelectAdapter;
import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.internal.EventBusHelper;
import com.rendalia.camera.internal.PhoneAlbumsArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.ArrayList;
import java.util.List;

@FragmentWithArgs
public class PhoneAlbumsFragment extends Fragment {

    @BindView(R.id.rv_fragment)
    RecyclerView mRecyclerview;
    /**
     * Set by PhoneAlbumsArgs.inject in onCreateView; when it is null, onResume leaves the grid as
     * it was.
     */
    @Arg
    public ArrayList<PhoneAlbumItem> albums;
    @Arg
    public String title;
    Unbinder unbinder;
    private PhotoSelectAdapter adapter;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before anything reads albums or title.
        PhoneAlbumsArgs.inject(this);
        rootView = inflater.inflate(R.layout.recyclerview_fragment_phonealbums, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupRecyclerView();
    }


    private void setupRecyclerView() {
        adapter = new PhotoSelectAdapter(getContext(), false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
        mRecyclerview.setHasFixedSize(true);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object object, int position) {
                PhoneAlbumItem item = (PhoneAlbumItem) object;
                // 滑动到下一页.
                PhotoSelectActivity activity = (PhotoSelectActivity) getActivity();
                Bundle bundle = new Bundle();
                bundle.putParcelable("phoneAlbum", item);
                // Passes the tapped album's name, this fragment's title argument, and the bundle
                // that carries the album.
                activity.switchFragment(item.getName(), title, bundle);
                activity.setToolbarName(item.getName().toUpperCase());
                activity.setIvChangeAnim(180, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);

        if (albums != null) {
            for (PhoneAlbumItem item : albums) {
                item.getUri();
                item.getName();
                item.getPhotoUriList();
            }

            List<Object> items = new ArrayList<>();
            for (PhoneAlbumItem item : albums) {
                items.add(item);
            }
            // Clearing first keeps repeated resumes from appending the albums a second time.
            adapter.clear();
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView field; calling this twice would throw in the binding.
        unbinder.unbind();
    }
}
