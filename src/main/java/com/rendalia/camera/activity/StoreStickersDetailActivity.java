/*
 * Shows one store sticker pack in a four-column grid, with a download bar at the bottom that
 * starts, cancels, resumes or opens the pack. onCreate reads the pack id and entry source from the
 * intent, registers a local broadcast receiver and requests the pack from the store API. The
 * RequestView callbacks switch the state view and replace storeItemBean with the parsed response.
 * The progress bar listener, the receiver and the ad callbacks all read storeItemBean, so until
 * onLoadMsg runs they see the empty default bean. Locked packs go through an unlock ad or a VIP
 * ad, and the callbacks of both lead back to downloadSelectItem.
 */
package com.rendalia.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.store.StoreStickerDetailItemAdapter;
import com.rendalia.camera.beans.Share;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.network.RequestView;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AdCallbacks;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.AppLockInfo;
import com.rendalia.camera.internal.InterstitialAdManager;
import com.rendalia.camera.internal.ApiRequester;
import com.rendalia.camera.internal.GsonUtils;
import com.rendalia.camera.internal.DownloadMgr;
import com.rendalia.camera.internal.ZipInfo;
import com.rendalia.camera.internal.SpcLog;
import com.rendalia.camera.internal.DownloadStats;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.internal.PathUtils;
import com.talrabex.analytics.AnalyticsSdk;

import java.util.HashMap;

public class StoreStickersDetailActivity extends BaseActivity implements RequestView {
    /**
     * Intent extra key for the pack id; start writes it and onCreate reads it, treating 0 as no id
     * given.
     */
    public static final String STICKER_ID = "stickerId";
    @BindView(R.id.stickers_recycler_view)
    RecyclerView mStickersRecyclerView;
    @BindView(R.id.tv_toolbar_name)
    TextView mToolBarTextView;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.load_progress_view)
    DownLoadBottomProgressView progressBarView;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    private StoreStickerDetailItemAdapter detailItemAdapter;
    ApiRequester mBasePresenter = new ApiRequester();
    /**
     * Set when the activity was opened without a STICKER_ID extra. It adds push analytics events,
     * sends locked packs to the unlock ad instead of the VIP flow, and makes onLoadMsg press the
     * download button by itself for level-1 packs.
     */
    private boolean localPush = false;
    /**
     * Starts empty so the listeners can read it before the request returns; onLoadMsg replaces it
     * with the parsed pack.
     */
    StoreItemBean storeItemBean = new StoreItemBean();
    private DownloadMgr mShared;
    /**
     * "action_update_view" redraws the bar from storeItemBean. ACTION_STICKER downloads the pack
     * whose id is in the extra, and downloadSelectItem ignores ids that do not match the loaded
     * pack.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_update_view".equals(intent.getAction())) {
                updateProgressbar();
            } else if (ACTION_STICKER.equals(intent.getAction())) {
                int stickerId = intent.getIntExtra(EXTRA_DOWNLOAD_ITEM_ID, 0);
                downloadSelectItem(stickerId);
            }
        }
    };
    private int stickerId;
    /**
     * Entry source handed to DownloadStats.openSticker when a downloaded pack is opened; start
     * passes it under "StartFrom".
     */
    private int startFrom = 12;

    public static void start(Context context, int stickerId, int startFrom) {
        Intent starter = new Intent(context, StoreStickersDetailActivity.class);
        starter.putExtra(STICKER_ID, stickerId);
        starter.putExtra("StartFrom", startFrom);
        context.startActivity(starter);
    }

    /**
     * Static, so it is shared by every instance of this activity. A true value under the zip's
     * version makes the next click in state -1 remove the entry and restart the transfer with
     * force and break-point resume.
     */
    private static HashMap<String, Boolean> mMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_stickers_detail);
        ButterKnife.bind(this);
        IntentFilter filter = new IntentFilter("action_update_view");
        filter.addAction(ACTION_STICKER);
        // Registered on the local broadcast manager, so only broadcasts sent inside this app reach
        // it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(StoreStickersDetailActivity.this).registerReceiver(mReceiver, filter);
        mBasePresenter.setView(this);
        stickerId = getIntent().getIntExtra(STICKER_ID, 0);
        startFrom = getIntent().getIntExtra("StartFrom", 13);
        // Launches that carry no STICKER_ID take the id from the "DATA" extra, force startFrom to
        // 12 and mark the launch as localPush.
        if (stickerId == 0) {
            Analytics2.getInstance().logEvent("push_sticker_clk", "");
            stickerId = getIntent().getIntExtra("DATA", 0);
            startFrom = 12;
            localPush = true;
            AnalyticsSdk.getInstance(this).sendRealActive();
        }
        detailItemAdapter = new StoreStickerDetailItemAdapter(this);
        // Position 0 spans all four columns, so the first item fills a whole row and every later
        // item takes one cell.
        GridLayoutManager manager = new GridLayoutManager(StoreStickersDetailActivity.this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0?4:1;
            }
        });
        mStickersRecyclerView.setLayoutManager(manager);
        mStickersRecyclerView.setAdapter(detailItemAdapter);
        // Results come back through onPre, onSuccess, onError and onLoadMsg below.
        mBasePresenter.request("https://api.store.example/api/sticker/" + stickerId);
        mShared = DownloadMgr.getInstance();
        progressBarView.setOnClickProgressBarListener(onClickProgressBarListener);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share share = new Share();
                share.shareMorePlatform(StoreStickersDetailActivity.this);
            }
        });
        InterstitialAdManager.getInstance().loadInterstitialAd("82006");
        Analytics2.getInstance().logEvent("store_sticker_detail", "");
    }

    private DownLoadBottomProgressView.OnClickProgressBarListener onClickProgressBarListener = new DownLoadBottomProgressView.OnClickProgressBarListener() {
        @Override
        public void onCancelClick() {
            // The cancel removes the md5 key from mMap and stops the transfer under the same
            // "type/id.zip" path that the download was started with.
            mMap.remove(storeItemBean.getFileMd5());
            final String path = storeItemBean.getType() + "/" + storeItemBean.getId() + ".zip";
            mShared.cancel(path);
        }

        @Override
        public void onButtonClick() {
            if(storeItemBean.isDownLoaded()){
                // The pack id is stored as a string preference before the sticker screen opens.
                PrefUtils.putString(CameraApp.getAppContext(),"pre_key_store_sticker_id","" + stickerId);
                DownloadStats.openSticker(StoreStickersDetailActivity.this,startFrom);
            }else {
                // The manager keys each transfer by this relative path: type X with id 57 gives
                // "X/57.zip", and PathUtils.buildPath turns it into the file location.
                final String path = storeItemBean.getType() + "/" + storeItemBean.getId() + ".zip";
                ZipInfo info = new ZipInfo(
                        path,
                        storeItemBean.getZipUrl(),
                        storeItemBean.getFileMd5(),
                        storeItemBean.getFileLength(),
                        0L,
                        0
                );
                int state = mShared.getState(info.getPath());
                SpcLog.logInfo("SYJ_", "state: " + state + "-----------");
                // If the file at that location already matches info, the bar only shows finished
                // and no transfer starts.
                if (mShared.isDownloaded(PathUtils.buildPath(path), info)) {
                    progressBarView.setStatus(DownLoadBottomProgressView.Status.FINISH);
                } else {
                    Boolean cancel = mMap.get(info.getVersion());
                    // In state -1 a transfer is started. Any other state, state 2 included,
                    // cancels the transfer, so a second click on a running download stops it.
                    switch (state) {
                        case -1:

                            if (cancel != null && cancel) {
                                mMap.remove(info.getVersion());
                                download(info, true, true);
                            } else {
                                // Free packs (level 0) and VIP users download at once. Locked
                                // packs opened from a push go to the unlock ad, and all other
                                // locked packs go to the VIP ad.
                                if(storeItemBean.getLevel() == 0 || CameraApp.isVip){
                                    download(info, false, false);
                                }else if(localPush){
                                    showUnlockDialog();
                                }else{
                                    buyVip();

                                }

                            }
                            break;
                        case 2:
                        default:
                            mShared.cancel(info.getPath());
                            break;
                    }
                }
            }
        }

        // When the unlock ad shows, this broadcasts ACTION_STICKER with the pack id, and mReceiver
        // turns that into downloadSelectItem. The other ad callbacks do nothing.
        public void showUnlockDialog() {
            AdManager.getInstance().showUnlockAd(StoreStickersDetailActivity.this, new AdCallbacks.AdListener() {
                @Override
                public void onAdShow(AppLockInfo appLockInfo) {
                    Intent intent = new Intent();
                    intent.setAction(ACTION_STICKER);
                    intent.putExtra(EXTRA_DOWNLOAD_ITEM_ID,storeItemBean.getId());
                    LocalBroadcastManager.getInstance(StoreStickersDetailActivity.this).sendBroadcast(intent);
                }

                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onClick() {

                }
                @Override
                public void onAdClose(AppLockInfo appLockInfo) {

                }
            },new AppLockInfo());
        }
    };

    /**
     * Starts the transfer under info's path, writing to PathUtils.buildPath of that path. force
     * and continueBreakPoint are passed on unchanged, and only the mMap branch sets them to true.
     * The listener maps the manager's events onto the bar and onto analytics.
     */
    private void download(ZipInfo info, boolean force, boolean continueBreakPoint) {
        mShared.startDownload(
            info.getPath(),
            1,
            PathUtils.buildPath(info.getPath()),
            info,
            force,
            continueBreakPoint,
            new DownloadMgr.DownloadListener() {
                @Override
                public void onCreate(DownloadMgr.DownloadItem item) {
                    super.onCreate(item);
                    SpcLog.logDebugAll(new Object[]{"SYJ_", "onCreate"});
                    if(localPush){
                        Analytics2.getInstance().logEvent("push_sticker_dl","");
                    }
                }

                @Override
                public void onStart(DownloadMgr.DownloadItem item) {
                    super.onStart(item);
                    SpcLog.logDebugAll(new Object[]{"SYJ_", "onStart"});
                    progressBarView.setStatus(DownLoadBottomProgressView.Status.STARTING);
                }

                @Override
                public void onProgress(DownloadMgr.DownloadItem item, long completed) {
                    super.onProgress(item, completed);
                    // Percent done from bytes: 512 completed of 2048 gives 25.
                    float pro = 100L * completed / info.getSize();
                    progressBarView.setProgress(pro);
                    SpcLog.logDebugAll(new Object[]{"SYJ_", "onProgress : " + pro});
                }

                @Override
                public void onFailed(DownloadMgr.DownloadItem item, boolean cancel, String msg) {
                    super.onFailed(item, cancel, msg);
                    // A cancelled transfer shows PAUSE so the button can start it again. Any other
                    // failure logs "store_sticker_dl" with 0, and onSuccess logs it with 1.
                    if (cancel) {
                        progressBarView.setStatus(DownLoadBottomProgressView.Status.PAUSE);
                    } else {
                        Analytics2.getInstance().logEventWithParam("store_sticker_dl",info.getFileName(),String.valueOf(0));
                    }
                    SpcLog.logDebugAll(new Object[]{"SYJ_", "onFailed : " + msg});
                }

                @Override
                public void onSuccess(DownloadMgr.DownloadItem item) {
                    super.onSuccess(item);
                    progressBarView.setStatus(DownLoadBottomProgressView.Status.FINISH);
                    Analytics2.getInstance().logEventWithParam("store_sticker_dl",info.getFileName(),String.valueOf(1));
                    SpcLog.logDebugAll(new Object[]{"SYJ_", "onSuccess"});
                }
            }
        );
    }

    /**
     * The ad carries the pack id as a string inside AppLockInfo. When the ad shows, onAdShow
     * parses that string back to an int and downloads. When the ad closes, onAdClose opens
     * BuyVipDialogActivity for this pack with 1.
     */
    private void buyVip() {
        AdManager.getInstance().showVipAd(StoreStickersDetailActivity.this, new AdCallbacks.AdListener() {
            @Override
            public void onAdShow(AppLockInfo appLockInfo) {
                downloadSelectItem(Integer.parseInt(appLockInfo.getPackageName()));
            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onAdClose(AppLockInfo appLockInfo) {
                BuyVipDialogActivity.start(StoreStickersDetailActivity.this,storeItemBean.getId(),1);
            }
        },new AppLockInfo(String.valueOf(storeItemBean.getId())));
    }

    /**
     * Action and extra name used both by showUnlockDialog when it sends and by mReceiver when it
     * reads.
     */
    private static final String ACTION_STICKER = "ACTION_STICKER";
    private static final String EXTRA_DOWNLOAD_ITEM_ID = "download_item_id";

    public void downloadSelectItem(int stickerId){
        // Only an id equal to the loaded pack's id starts a download, with force and resume both
        // off.
        if(storeItemBean.getId() == stickerId) {
            final String path = storeItemBean.getType() + "/" + storeItemBean.getId() + ".zip";
            ZipInfo zipInfo = new ZipInfo(path, storeItemBean.getZipUrl(), storeItemBean.getFileMd5(), storeItemBean.getFileLength(), 0L, 0);
            download(zipInfo,false,false);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSuccess() {
        // The bar is shown again here after onPre hid it during loading.
        progressBarView.setVisibility(View.VISIBLE);
        mStateView.setState(StateView.State.CONTENT);
    }

    @Override
    public void onError(String message) {
        mStateView.setState(StateView.State.ERROR);
        // After an error, tapping the state view repeats the same request.
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBasePresenter.request("https://api.store.example/api/sticker/" + stickerId);
            }
        });
    }

    @Override
    public void onLoadMsg(String msg) {
        mStateView.setState(StateView.State.CONTENT);
        storeItemBean = GsonUtils.fromJson(msg,StoreItemBean.class);
        detailItemAdapter.setItemBean(storeItemBean);
        mToolBarTextView.setText(getString(R.string.detail));
        updateProgressbar();
        // On a push launch of a level-1 pack this acts like a tap on the button: an undownloaded
        // pack goes to the unlock ad, or downloads at once for VIP users.
        if(localPush && storeItemBean.getLevel() == 1){
            onClickProgressBarListener.onButtonClick();
        }
    }

    private void updateProgressbar() {
        // Both branches set the same button text. Only the icon differs: the download icon for
        // free packs and VIP users, the video icon for locked packs.
        if(storeItemBean.isDownLoaded()){
            progressBarView.setStatus(DownLoadBottomProgressView.Status.FINISH);
        }else {
            progressBarView.setStatus(DownLoadBottomProgressView.Status.NOT_START);
            if(storeItemBean.getLevel() == 0 || CameraApp.isVip) {
                progressBarView.setButtonText(getString(R.string.store_item_download));
                progressBarView.setDownLoadIconRes(R.drawable.store_download_bottom);
            }else{
                progressBarView.setButtonText(getString(R.string.store_item_download));
                progressBarView.setDownLoadIconRes(R.drawable.bottom_progressview_video_icon);
            }
        }
    }

    @Override
    public void onPre() {
        progressBarView.setVisibility(View.GONE);
        mStateView.setState(StateView.State.LOADING);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so later broadcasts no longer reach
        // this activity. The requester is detached afterwards.
        LocalBroadcastManager.getInstance(StoreStickersDetailActivity.this).unregisterReceiver(mReceiver);
        super.onDestroy();
        mBasePresenter.detach();
    }
}
