/*
 * Lists every store sticker pack from the sticker-list endpoint in a three-column grid and opens
 * StoreStickersDetailActivity for the tapped pack, passing its id and startFrom. The screen can be
 * started normally or for a result with request code 9527. As on the detail screen, the request
 * reports back through onPre, onSuccess or onError, and onLoadMsg, which drive the state view and
 * fill the adapter.
 */
package com.rendalia.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.store.StoreStickersAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.network.RequestView;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.ApiRequester;
import com.rendalia.camera.internal.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreStickersListActivity extends BaseActivity implements RequestView {

    @BindView(R.id.stickers_list)
    RecyclerView mStickersRecyclerView;
    @BindView(R.id.stateView)
    StateView mStateView;
    private StoreStickersAdapter mStoreStickersAdapter;
    ApiRequester mBasePresenter = new ApiRequester();
    private List<StoreItemBean> storeStickerItemBeen = new ArrayList<>();
    /**
     * Entry source passed on to the detail screen. It stays 13 when the intent has no "StartFrom"
     * extra.
     */
    private int startFrom = 13;

    public static void start(Context context,int startFrom) {
        Intent starter = new Intent(context, StoreStickersListActivity.class);
        starter.putExtra("StartFrom",startFrom);
        context.startActivity(starter);
    }

    public static void startForResult(Context context,int startFrom){
        // startActivityForResult needs an Activity, so any other kind of context starts nothing.
        if(context instanceof Activity){
            Intent starter = new Intent(context,StoreStickersListActivity.class);
            starter.putExtra("StartFrom",startFrom);
            ((Activity)context).startActivityForResult(starter,9527);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_stickers);
        if (getIntent() != null) {
            startFrom = getIntent().getIntExtra("StartFrom", 13);
        }
        ButterKnife.bind(this);
        mBasePresenter.setView(this);
        mStoreStickersAdapter = new StoreStickersAdapter(this);
        mStickersRecyclerView.setLayoutManager(new GridLayoutManager(StoreStickersListActivity.this, 3));
        mStickersRecyclerView.setAdapter(mStoreStickersAdapter);
        mStoreStickersAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object o, int i) {
                // The adapter hands back the StoreItemBean objects given to setDatas, so this cast
                // matches the parsed list.
                final StoreItemBean itemBean = (StoreItemBean)o;
                StoreStickersDetailActivity.start(StoreStickersListActivity.this,itemBean.getId(),startFrom);
            }
        });
        mBasePresenter.request("https://api.store.example/api/stickerlist");
        Analytics2.getInstance().logEvent("store_sticker_list","");
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
       // The back button behaves the same as the system back key.
       onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBasePresenter.detach();
    }

    @Override
    public void onSuccess() {
        mStateView.setState(StateView.State.CONTENT);
    }

    @Override
    public void onError(String message) {
        mStateView.setState(StateView.State.ERROR);
        // After an error, tapping the state view repeats the list request.
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBasePresenter.request("https://api.store.example/api/stickerlist");
            }
        });
    }

    @Override
    public void onLoadMsg(String msg) {
        mStateView.setState(StateView.State.CONTENT);
        // Each response replaces the whole list and the adapter's data, rather than adding to
        // them.
        storeStickerItemBeen = GsonUtils.fromJsonList(msg,StoreItemBean.class);
        mStoreStickersAdapter.setDatas(storeStickerItemBeen);
    }

    @Override
    public void onPre() {
        mStateView.setState(StateView.State.LOADING);
    }
}
