/*
 * Lists the store's fonts in a three-column grid and opens a font's detail screen on tap. onCreate
 * binds views, reads the caller's StartFrom code, and wires the adapter, spacing and listeners. It
 * then asks the ApiRequester, with this activity as its RequestView, to fetch the font list. The
 * requester reports back through onPre, onLoadMsg, onSuccess and onError, which drive the
 * StateView and fill the adapter, and onDestroy detaches the requester. The start code is passed
 * on to each detail screen opened from here.
 */
package com.rendalia.camera.adapters.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.BaseActivity;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.network.RequestView;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.ApiRequester;
import com.rendalia.camera.internal.DensityUtil;
import com.rendalia.camera.internal.GsonUtils;

import java.util.List;

public class StoreFontListActivity extends BaseActivity implements RequestView {

    @BindView(R.id.font_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.stateView)
    StateView mStateView;
    private StoreFontListAdapter mAdapter;

    private List<StoreItemBean> mStoreItemBeanList;
    private ApiRequester mBasePresenter = new ApiRequester();
    /**
     * Holds the request code from startForResult. It is -1 when the screen is opened through
     * start, which adds no extra, and stays 0 only if there is no intent.
     */
    private int from;

    public static void start(Context context) {
        Intent starter = new Intent(context, StoreFontListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Does nothing unless the context is an Activity, because startActivityForResult exists only
     * there; the code also travels as the StartFrom extra.
     */
    public static void startForResult(Context context,int code) {
        if (context instanceof Activity){
            Intent starter = new Intent(context, StoreFontListActivity.class);
            starter.putExtra("StartFrom",code);
            ((Activity) context).startActivityForResult(starter,code);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_fontlist);
        ButterKnife.bind(this);

        if(getIntent()!=null){
            from = getIntent().getIntExtra("StartFrom",-1);
        }

        mAdapter = new StoreFontListAdapter(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // 25dp is the right gap after the last column; the other columns get 20dp from the
        // decoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(this, 25.0F)));
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object item, int position) {
                // The listener receives the item as Object, and this adapter is typed to
                // StoreItemBean items, so the cast holds.
                StoreItemBean itemBean = (StoreItemBean) item;
                StoreFontDetailActivity.start(StoreFontListActivity.this, itemBean.getId(),from);
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBasePresenter.setView(this);
        // The retry handler in onError sends the same request again.
        mBasePresenter.request("http://api.store.example/api/fontlist");
        Analytics2.getInstance().sendEvent("store_font_list", "");
    }

    @Override
    public void onSuccess() {
        mStateView.setState(StateView.State.CONTENT);
    }

    @Override
    public void onError(String string) {
        mStateView.setState(StateView.State.ERROR);
        // Tapping the error state retries the same request; the listener is set again on each
        // error.
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBasePresenter.request("http://api.store.example/api/fontlist");
            }
        });
    }

    @Override
    public void onLoadMsg(String body) {
        // Each response replaces the whole list, because the adapter clears before adding.
        mStoreItemBeanList = GsonUtils.fromJsonList(body, StoreItemBean.class);
        mAdapter.setDatas(mStoreItemBeanList);
    }

    @Override
    public void onPre() {
        mStateView.setState(StateView.State.LOADING);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the setView link made in onCreate.
        mBasePresenter.detach();
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        /**
         * Positions 2, 5 and 8 pass the test, for example (2 + 1) % 3 == 0, while positions 0 and
         * 1 do not. A view with no adapter position gives -1, and (-1 + 1) % 3 == 0, so it also
         * gets the given spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // the last item of each row of three gets the given spacing, the others a fixed 20dp
            if ((parent.getChildAdapterPosition(view) + 1) % 3 == 0) {
                outRect.right = space;
            } else {
                outRect.right = DensityUtil.dp2px(StoreFontListActivity.this, 20.0F);
            }
        }
    }
}
