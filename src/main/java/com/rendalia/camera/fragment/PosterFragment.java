/*
 * Runs the poster maker. PosterPresenterImpl fills a horizontal template list through the
 * PosterView callbacks, and MyComplexLayout lays out the chosen template with selectPhotos. The
 * presenter is attached and asked to load in onCreateView, detached in onDestroyView, and asked
 * again on resume only after setRefresh(true). posterId is the state all of this shares: it picks
 * the template after each load, and every choice writes it back so the next reload keeps the same
 * template.
 */
package com.rendalia.camera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.PosterAdapter;
import com.rendalia.camera.beans.PosterTempleteItem;
import com.rendalia.camera.internal.PosterFragmentBuilder;
import com.rendalia.camera.mvppresenter.impl.PosterPresenterImpl;
import com.rendalia.camera.mvpview.PosterView;
import com.rendalia.camera.widgets.MyComplexLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The poster maker: the downloaded poster templates in a row, the chosen one laid out with the
 * picked photos. A template chosen in the store (its id) is chosen here first.
 */
public class PosterFragment extends BaseFragment implements PosterView {
    public MyComplexLayout mComplexLayout;
    RecyclerView mRecyclerView;
    public ArrayList<String> selectPhotos;

    private final PosterPresenterImpl presenter = new PosterPresenterImpl();
    private PosterAdapter adapter;
    /**
     * A long, set from an int and compared with each item's getPosterId; 0 until set.
     */
    private long posterId;
    private boolean refresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PosterFragmentBuilder.injectArguments(this);
        View root = inflater.inflate(R.layout.fragment_poster, container, false);
        ButterKnife.bind(this, root);
        adapter = new PosterAdapter(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter a, Object item, int position) {
                showTemplate((PosterTempleteItem) item);
            }
        });
        presenter.attachView(this);
        presenter.loadTempleteItem();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so each setRefresh(true) causes exactly one reload.
        if (refresh) {
            refresh = false;
            presenter.loadTempleteItem();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void showTempleteItems(List<PosterTempleteItem> items) {
        adapter.clear();
        // A null or empty answer clears the list and returns before anything is chosen, so the
        // layout keeps what it showed.
        if (items == null || items.isEmpty()) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter.addAll(items);
        // Defaults to the first template; the loop has no break, so if two items share posterId
        // the last one wins. Example: posterId 7 with ids [3, 7, 9] picks the second item;
        // posterId 5 matches none and the first (3) is shown.
        PosterTempleteItem chosen = items.get(0);
        for (PosterTempleteItem item : items) {
            if (item.getPosterId() == posterId) {
                chosen = item;
            }
        }
        showTemplate(chosen);
    }

    private void showTemplate(PosterTempleteItem template) {
        // Marks by identity, so only the item passed in ends up selected.
        for (PosterTempleteItem item : adapter.getmData()) {
            item.setSelected(item == template);
        }
        adapter.notifyDataSetChanged();
        // Remembered so that the next reload chooses the same template again.
        posterId = template.getPosterId();
        mComplexLayout.setPuzzleInfo(template.getPuzzInfo(), selectPhotos);
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setPosterId(int posterId) {
        this.posterId = posterId;
    }

    public long getPosterId() {
        return posterId;
    }

    /** A photo picked again (requestCode is its index) replaces it in its frame. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is the frame's index; a cancelled pick or a code past the last frame is
        // ignored. Example: with 3 frames, requestCode 2 replaces the third photo and requestCode
        // 3 is dropped.
        if (resultCode == Activity.RESULT_OK && requestCode < mComplexLayout.photoViews.size()) {
            mComplexLayout.photoViews.get(requestCode).setUri(data.getStringExtra("photo"));
        }
    }
}
