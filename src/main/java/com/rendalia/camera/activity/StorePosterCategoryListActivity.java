/*
 * Lists poster categories from a network request in a two-column grid. ApiRequester reports back
 * through the RequestView callbacks. onPre shows loading, onLoadMsg parses the JSON body into
 * StoreItemBean items and hands them to the adapter, and onError shows an error state that retries
 * when tapped. Tapping a category opens StorePosterDetailListActivity with the item's category and
 * name. setView must be called before request, and onDestroy detaches the requester.
 */
package com.rendalia.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.store.StorePosterCategoryListAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.network.RequestView;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.ApiRequester;
import com.rendalia.camera.internal.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class StorePosterCategoryListActivity extends BaseActivity implements RequestView {

    @BindView(R.id.tv_albumname)
    TextView mPosterTextView;
    @BindView(R.id.poster_recycler_view)
    RecyclerView mPosterRecyclerView;
    @BindView(R.id.stateView)
    StateView mStateView;

    private StorePosterCategoryListAdapter storePosterCategoryListAdapter;
    private ApiRequester mBasePresenter = new ApiRequester();
    /**
     * Starts as an empty list so the adapter has data before any response arrives.
     */
    private List<StoreItemBean> storePosterCategoryItemsBeen = new ArrayList<>();
    public static void start(Context context) {
        Intent starter = new Intent(context, StorePosterCategoryListActivity.class);
        context.startActivity(starter);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_poster_category_list);
        ButterKnife.bind(this);
        // Registers this activity as the callback target, which must happen before the request
        // just below.
        mBasePresenter.setView(this);

        mPosterTextView.setVisibility(View.VISIBLE);
        mPosterTextView.setText(R.string.store_poster_toolbar_name);
        storePosterCategoryListAdapter = new StorePosterCategoryListAdapter(this);
        // A span count of 2 lays categories out two per row.
        mPosterRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mPosterRecyclerView.setAdapter(storePosterCategoryListAdapter);
        storePosterCategoryListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object data, int position) {
                // The cast assumes the adapter reports StoreItemBean objects as click data; any
                // other type throws ClassCastException.
                StoreItemBean bean = (StoreItemBean) data;
                StorePosterDetailListActivity.start(StorePosterCategoryListActivity.this, bean.getCategory(), bean.getName());
            }
        });
        storePosterCategoryListAdapter.setCategoryItemsBeen(storePosterCategoryItemsBeen);
        mBasePresenter.request("http://api.posterstore.example/api/posterlist");
        Analytics2.getInstance().logEvent("store_poster_list", "");
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onSuccess() {
        mStateView.setState(StateView.State.CONTENT);
    }

    @Override
    public void onError(String throwable) {
        mStateView.setState(StateView.State.ERROR);
        // Set again on every error, each time replacing the previous listener. A tap reissues the
        // same URL, which leads back through onPre to the loading state.
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBasePresenter.request("http://api.posterstore.example/api/posterlist");
            }
        });
    }

    @Override
    public void onPre() {
        mStateView.setState(StateView.State.LOADING);
    }

    @Override
    public void onLoadMsg(String msg) {
        mStateView.setState(StateView.State.CONTENT);
        // Replaces the field with the parsed list instead of changing the old one, so the adapter
        // is given the new reference on the next line.
        storePosterCategoryItemsBeen = GsonUtils.fromJsonList(msg, StoreItemBean.class);
        storePosterCategoryListAdapter.setCategoryItemsBeen(storePosterCategoryItemsBeen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setView in onCreate by detaching the requester from this activity as it is
        // destroyed.
        mBasePresenter.detach();
    }
}
