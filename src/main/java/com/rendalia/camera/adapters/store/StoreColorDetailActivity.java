/*
 * Detail screen for one store color item, passed in as a Parcelable extra and shown through
 * StoreColorDetailAdapter. A bottom progress view acts as the main button: for a usable item it
 * opens photo selection, otherwise it shows an ad through AdManager, and when that ad shows the
 * color is recorded as used. Local broadcasts with either of two actions do the same recording, so
 * the change can also arrive from outside this screen. updateProgressTextView picks the button
 * state from isUsable, and onClick chooses its branch from the button text that method set.
 */
package com.rendalia.camera.adapters.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.BaseActivity;
import com.rendalia.camera.activity.BuyVipDialogActivity;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.beans.Share;
import com.rendalia.camera.beans.store.ColorItemBean;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.internal.ActivityStackManager;
import com.rendalia.camera.internal.AdCallbacks;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AppLockInfo;
import com.rendalia.camera.internal.AppPrefs;
import com.rendalia.camera.internal.InterstitialAdManager;
import com.rendalia.camera.internal.PrefUtils;

public class StoreColorDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key under which start stores the bean and onCreate reads it back.
     */
    public static final String COLOR_ITEM_BEAN = "color_item_bean";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.load_progress_view)
    DownLoadBottomProgressView mDownLoadBottomProgressView;
    @BindView(R.id.rv_colordetail)
    RecyclerView mRecyclerView;
    private ColorItemBean mColorItemBean;
    /**
     * Both actions run the same three steps: record the color as used, refresh the button and log
     * the download event.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_update_view")) {
                AppPrefs.getInstance().addUseColor(mColorItemBean.id);
                updateProgressTextView();
                analyticsSuccess();
            } else if (intent.getAction().equals("ACTION_COLOR")) {
                AppPrefs.getInstance().addUseColor(mColorItemBean.id);
                updateProgressTextView();
                analyticsSuccess();
            }
        }
    };
    private StoreColorDetailAdapter mAdapter;

    public static void start(Context context, ColorItemBean colorItemBean) {
        Intent intent = new Intent(context, StoreColorDetailActivity.class);
        intent.putExtra(COLOR_ITEM_BEAN, colorItemBean);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_colordetail);
        ButterKnife.bind(this);
        // The filter must list every action mReceiver handles; an action added there has to be
        // added here too.
        IntentFilter intentFilter = new IntentFilter("action_update_view");
        intentFilter.addAction("ACTION_COLOR");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                intentFilter);

        // The adapter and the button state below both depend on this bean, so the screen needs the
        // extra to be present.
        mColorItemBean = getIntent().getParcelableExtra(COLOR_ITEM_BEAN);
        mTvToolbarName.setText(getString(R.string.detail));

        LinearLayoutManager  manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new StoreColorDetailAdapter(this);
        mAdapter.setData(mColorItemBean);
        mRecyclerView.setAdapter(mAdapter);

        // Sets the initial button state before any click listener is attached.
        updateProgressTextView();

        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mDownLoadBottomProgressView.setOnClickListener(this);
        InterstitialAdManager.getInstance().loadInterstitialAd("82006");

        Analytics2.getInstance().logPageView("store_color_detail", "");
    }


    private void analyticsSuccess() {
        if (mColorItemBean != null) {
            Analytics2.getInstance().logEvent("store_color_dl", String.valueOf(mColorItemBean.getId()), String.valueOf(1));
        }
    }

    private void updateProgressTextView() {
        // Usable items show the use text, others the download text and icon; onClick compares
        // against the same use string, so the two must stay in sync.
        if (mColorItemBean.isUsable()) {
            mDownLoadBottomProgressView.showUseState();
            mDownLoadBottomProgressView.setButtonText(getString(R.string.store_poster_download_use));
        } else {
            mDownLoadBottomProgressView.showDownloadState();
            mDownLoadBottomProgressView.setButtonText(getString(R.string.store_item_download));
            mDownLoadBottomProgressView.setDownLoadIconRes(R.drawable.bottom_progressview_video_icon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; mReceiver is assigned at construction,
        // so this check always passes.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                new Share().shareMorePlatform(StoreColorDetailActivity.this);
                break;

            case R.id.load_progress_view:
                String btnText = mDownLoadBottomProgressView.getButtonText().toString();
                // The branch is chosen by comparing the visible button text with the use string,
                // ignoring case, rather than by reading isUsable again.
                if (getString(R.string.store_poster_download_use).equalsIgnoreCase(btnText)) {
                    //finish
                    ActivityStackManager.getInstance().finishActivityByClass(StoreFontListActivity.class);
                    PrefUtils.putString(CameraApp.getAppContext(), "pre_key_store_font_id", "");
                    PhotoSelectActivity.jump2PhotoSelectActivity(this, "from_font_store");
                } else {
                    //vip
                    buyVip(mColorItemBean.getId());
                }
                break;
        }
    }

    /**
     * colorId is captured for the purchase dialog, while onAdShow reads mColorItemBean.id
     * directly.
     */
    private void buyVip(final int colorId) {
        AdManager.getInstance().showAd(this, new AdCallbacks.AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdShow(AppLockInfo appLockInfo) {
                // The color is marked used as soon as the ad shows, not when it closes.
                AppPrefs.getInstance().addUseColor(mColorItemBean.id);
                updateProgressTextView();
                analyticsSuccess();
            }


            @Override
            public void onAdClose(AppLockInfo appLockInfo) {
                // Closing the ad opens the purchase dialog for this color with the value 3.
                BuyVipDialogActivity.start(StoreColorDetailActivity.this, colorId, 3);
            }

            @Override
            public void onClick() {
            }
        }, new AppLockInfo(String.valueOf(colorId)));

    }
}
