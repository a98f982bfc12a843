/*
 * Shows the color schemes kept in the app's stored configuration and opens a scheme's detail
 * screen when a row is tapped. onCreate binds the views, sets the title and the back button, fills
 * a ColorListAdapter from AppConfig in one pass with no network request, and only then attaches
 * the adapter and the click listener.
 */
package com.rendalia.camera.adapters.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.BaseActivity;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.ColorListAdapter;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.store.ColorItemBean;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.Analytics2;

//配色详情列表界面
public class StoreColorListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.color_list)
    RecyclerView mColorRecyclerview;
    private ColorListAdapter mAdapter;

    /**
     * No extras are needed, because every item shown comes from AppConfig.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoreColorListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_color);
        ButterKnife.bind(this);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvToolbarName.setText(getString(R.string.store_colors));
        LinearLayoutManager manager=new LinearLayoutManager(this);
        mColorRecyclerview.setLayoutManager(manager);
        mAdapter=new ColorListAdapter(this);
        mAdapter.clear();
        mAdapter.addAll(AppConfig.getConfig(this).getColorItemBeanList());
        // The state view goes straight to content because the data is local, so there is no
        // loading or error phase.
        mStateView.setState(StateView.State.CONTENT);
        mColorRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, @Nullable Object holder,  int pos) {
                // The second listener argument is cast to ColorItemBean, so the adapter must pass
                // the clicked item there. Any other object throws ClassCastException.
                ColorItemBean bean= (ColorItemBean) holder;
                StoreColorDetailActivity.start(StoreColorListActivity.this,bean);
            }
        });
        // Logs one analytics event with an empty value each time the screen is created.
        Analytics2.getInstance().logEvent("store_color_list", ""); // 商店配色页面
    }
}
