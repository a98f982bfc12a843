/*
 * Builds the print tab's view entirely in code: a vertical RecyclerView listing the shop's
 * categories through StoreEntryAdapter. A tap on a row hands that row's category to the shop SDK,
 * which decides what page to open.
 */
package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.fragment.BaseFragment;
import com.rendalia.camera.fragment.storefragment.StoreEntryAdapter;

import dotc.shop.sdk.ShopSdk;
import dotc.shop.sdk.config.bean.CategoryBean;

/**
 * The camera screen's print tab: the print shop's categories; a product row opens its templates,
 * the draft-box and order rows their pages.
 */
public class PrintFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The category is read once per view creation. It must not be null, since its fields are
        // used directly.
        final CategoryBean category = ShopSdk.getCategory();
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(0xFFFAFAFA); // the store tab's light page, not the camera screen's black
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and the click handler share category.categories, so a row's position indexes
        // the same list.
        StoreEntryAdapter adapter = new StoreEntryAdapter(getContext(), category.categories, category.imageRatio);
        adapter.setmOnItemClickLinstener(new StoreEntryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StoreEntryAdapter.StoreListViewHolder holder, int position) {
                // The category at the tapped position is looked up in that same list.
                ShopSdk.handleCategoryClick(getContext(), category.categories.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
