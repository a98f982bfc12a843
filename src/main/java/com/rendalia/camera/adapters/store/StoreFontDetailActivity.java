/*
 * Shows one store font's details and lets the user download it, unlock it through an ad, or hand a
 * downloaded font back to the screen that opened it. onCreate reads the item id and a caller code
 * from the intent and requests the item's JSON. ApiRequester answers through the RequestView
 * methods: onPre shows loading and hides the bottom bar, onLoadMsg parses the bean and fills the
 * adapter, onSuccess shows content and the bar, and onError shows a retryable error. The bottom
 * bar's listener either broadcasts the chosen font or starts or cancels a transfer in the shared
 * DownloadMgr, whose callbacks drive the bar. A local receiver refreshes the bar or starts a
 * download on request.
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
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.network.RequestView;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.AppLockInfo;
import com.rendalia.camera.internal.ActivityStackManager;
import com.rendalia.camera.internal.InterstitialAdManager;
import com.rendalia.camera.internal.ApiRequester;
import com.rendalia.camera.internal.GsonUtils;
import com.rendalia.camera.internal.DownloadMgr;
import com.rendalia.camera.internal.ZipInfo;
import com.rendalia.camera.internal.SpcLog;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.internal.PathUtils;
import com.rendalia.camera.internal.AdCallbacks;

import java.util.HashMap;

// 商店字体详情页
public class StoreFontDetailActivity extends BaseActivity implements View.OnClickListener, RequestView {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.rv_fontdetail)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_progress_view)
    DownLoadBottomProgressView mDownLoadBottomProgress;
    private StoreFontDetailAdapter mAdapter;
    ApiRequester presenter = new ApiRequester();
    private StoreItemBean mStoreItemBean;
    public static final String ID = "id";
    /**
     * Item id from the intent. It is -1 when the extra is missing and is appended to the request
     * path unchanged.
     */
    private int mId;
    @BindView(R.id.stateView)
    StateView mStateView;
    private DownLoadBottomProgressView.OnClickProgressBarListener mProgressBarListener;
    private DownloadMgr mShared;   //下载管理类
    /**
     * Static, so it is shared by every instance of this screen for the life of the process. A true
     * entry makes the next download from state -1 pass both ad flags, and the entry is removed
     * once used or when the user cancels.
     */
    private static HashMap<String, Boolean> mMap = new HashMap<>();   //广告记录
    /**
     * Caller code from "StartFrom", or -1 when absent. It decides whether photo selection opens
     * and which action the result broadcast carries.
     */
    private int from;
    /**
     * Registered in registerBroadcast and removed in onDestroy. "action_update_view" re-reads the
     * download state into the bar. "ACTION_FONT" asks for the id in "download_item_id" to be
     * downloaded, which downloadSelectItem does only if that id matches this screen's item.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_update_view".equals(intent.getAction())) {
                updateProgressbar();
            } else if ("ACTION_FONT".equals(intent.getAction())) {
                // A missing extra gives 0, which matches only an item whose id is 0.
                int item_id = intent.getIntExtra("download_item_id", 0);
                downloadSelectItem(item_id);
            }
        }
    };

    /**
     * Actions of the result broadcast sent once a downloaded font is chosen. The font id is
     * carried in "download_item_id".
     */
    public final static String ACTION_EDIT_FONT = "ACTION_EDIT_FONT";
    public final static String ACTION_CAMERA_FONT = "ACTION_CAMERA_FONT";
    public final static String ACTION_POSTER_FONT = "ACTION_POSTER_FONT";

    public static void start(Context context, int id) {
        // Opening without a caller code uses -1, which leads to the photo-selection path once the
        // font is downloaded.
        StoreFontDetailActivity.start(context, id, -1);
    }

    public static void start(Context context, int id, int startFrom) {
        Intent intent = new Intent(context, StoreFontDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra("StartFrom", startFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_fontdetail);
        ButterKnife.bind(this);

        mId = getIntent().getIntExtra(ID, -1);
        from = getIntent().getIntExtra("StartFrom", -1);
        mShared = DownloadMgr.getInstance();
        presenter.setView(this);
        // The response fills mStoreItemBean through onLoadMsg. The bar's listener and the receiver
        // both depend on that bean.
        presenter.request("https://api.photo-store.example/api/font/" + mId);
        initRecyclerview();
        initListener();
        registerBroadcast();

        InterstitialAdManager.getInstance().loadInterstitialAd("82006");
        Analytics2.getInstance().logEvent("store_font_detail", ""); // 商店字体详情页
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter("action_update_view");
        filter.addAction("ACTION_FONT");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        // These callbacks dereference mStoreItemBean without a check. The bar stays hidden from
        // onPre until onSuccess, which keeps taps away before the bean has loaded.
        mProgressBarListener = new DownLoadBottomProgressView.OnClickProgressBarListener() {
            @Override
            public void onCancel() {
                // The relative path "<type>/<id>.zip" is built the same way as in the download
                // path, so cancel stops the same transfer. For example, type t and id 12 give
                // "t/12.zip".
                mMap.remove(mStoreItemBean.getFileMd5());
                String path = mStoreItemBean.getType() + "/" + mStoreItemBean.getId() + ".zip";
                mShared.cancel(path);//取消下载
            }

            @Override
            public void onDownloadClick() {
                if (mStoreItemBean.isDownLoaded()) {//点击已经下载的item
                    // With a caller code of 0 or less, the font id is saved under
                    // "pre_key_store_font_id" and photo selection opens before the broadcast.
                    if (from <= 0) {
                        PrefUtils.putString(CameraApp.getContext(), "pre_key_store_font_id", mId + "");
                        PhotoSelectActivity.jump2PhotoSelectActivity(StoreFontDetailActivity.this, "from_font_store");
                    }

                    // Finishes the font list screen and then broadcasts this id. Code 16 sends
                    // ACTION_CAMERA_FONT, 13 and 17 send ACTION_EDIT_FONT, 18 sends
                    // ACTION_POSTER_FONT, and any other code sends ACTION_EDIT_FONT.
                    ActivityStackManager.getInstance().finishActivityByClass(StoreFontListActivity.class);
                    Intent intent = new Intent();
                    intent.putExtra("download_item_id", mId);
                    if (from == 16) {
                        intent.setAction(ACTION_CAMERA_FONT);
                    } else if (from == 13 || from == 17) {
                        intent.setAction(ACTION_EDIT_FONT);
                    } else if (from == 18) {
                        intent.setAction(ACTION_POSTER_FONT);
                    } else {
                        intent.setAction(ACTION_EDIT_FONT);
                    }
                    LocalBroadcastManager.getInstance(StoreFontDetailActivity.this).sendBroadcast(intent);
                    finish();
                } else {
                    String path = mStoreItemBean.getType() + "/" + mStoreItemBean.getId() + ".zip";
                    final ZipInfo info = new ZipInfo(path, mStoreItemBean.getZipUrl(), mStoreItemBean.getFileMd5(),
                            mStoreItemBean.getFileLength(), 0L, 0);
                    int state = mShared.getState(info.getPath());
                    SpcLog.logInfo("FONT_DL_", "state: " + state + "-----------");
                    // If a matching file already exists at the local path, the bar jumps to
                    // finished and no transfer starts.
                    if (mShared.isDownloaded(PathUtils.buildPath(path), info)) {
                        mDownLoadBottomProgress.setStatus(DownLoadBottomProgressView.Status.FINISH);
                    } else {
                        Boolean adClose = mMap.get(info.getVersion());
                        // Only state -1 can start a download. State 2 and every other value cancel
                        // the transfer for this path.
                        switch (state) {
                            case -1:
                                if (adClose != null && adClose) {
                                    mMap.remove(info.getVersion());
                                    download(info, true, true);
                                } else {
                                    // Items of level 0 download at once, as does any item when
                                    // CameraApp.isVip is set. All other items go through buyVip.
                                    if (mStoreItemBean.getLevel() == 0 || CameraApp.isVip) {
                                        download(info, false, false);
                                    } else {
                                        buyVip(mStoreItemBean.getId());
                                    }
                                }
                                break;
                            case 2:
                                mShared.cancel(info.getPath());
                                break;
                            default:
                                mShared.cancel(info.getPath());
                                break;
                        }


                    }

                }
            }
        };

        mDownLoadBottomProgress.setOnClickProgressBarListener(mProgressBarListener);
    }

    /**
     * Shows an ad for this item, with the item id stored as text in the AppLockInfo package name.
     * onAdShow parses it back and downloads that item. onAdClose opens the VIP dialog for this
     * item with code 2.
     */
    private void buyVip(final int id) {
        AdManager.getInstance().showAd(this, new AdCallbacks.AdListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdShow(AppLockInfo info) {
                downloadSelectItem(Integer.parseInt(info.getPackageName()));
            }

            @Override
            public void onAdClose(AppLockInfo info) {
                BuyVipDialogActivity.start(StoreFontDetailActivity.this, mStoreItemBean.getId(), 2);

            }

            @Override
            public void onClick() {

            }
        }, new AppLockInfo(String.valueOf(mStoreItemBean.getId())));

    }

    private void downloadSelectItem(int item_id) {
        if (mStoreItemBean.getId() == item_id) {
            String path = mStoreItemBean.getType() + "/" + mStoreItemBean.getId() + ".zip";
            download(new ZipInfo(path, mStoreItemBean.getZipUrl(), mStoreItemBean.getFileMd5(),
                    mStoreItemBean.getFileLength(), 0L, 0), false, false);
        }
    }

    /**
     * Passes the relative path, the local destination built from it and both ad flags to the
     * shared DownloadMgr. The listener maps each stage onto the bottom bar and logs the final
     * outcome.
     */
    private void download(final ZipInfo info, boolean ad, boolean ad_close) {
        mShared.download(info.getPath(), 2,
                PathUtils.buildPath(info.getPath()), info, ad, Boolean.valueOf(ad_close), new DownloadMgr.DownloadListener() {
                    @Override
                    public void onCreate(DownloadMgr.DownloadItem item) {
                        super.onCreate(item);
                        SpcLog.logDebugAll("FONT_DL_", "onCreate");
                    }

                    @Override
                    public void onStart(DownloadMgr.DownloadItem item) {
                        super.onStart(item);
                        SpcLog.logDebugAll("FONT_DL_", "onStart");
                        mDownLoadBottomProgress.setStatus(DownLoadBottomProgressView.Status.STARTING);
                    }

                    @Override
                    public void onProgress(DownloadMgr.DownloadItem item, long downloaded) {
                        super.onProgress(item, downloaded);
                        // The long arithmetic truncates before the float conversion. For example,
                        // 1,500 of 4,000 bytes gives 37, not 37.5.
                        float current = 100L * downloaded / info.getSize();
                        mDownLoadBottomProgress.setProgress(current);

                        SpcLog.logDebugAll("FONT_DL_", "onProgress : " + current);
                    }

                    @Override
                    public void onFailed(DownloadMgr.DownloadItem item, boolean canResume, String msg) {
                        super.onFailed(item, canResume, msg);
                        // A resumable failure only switches the bar to paused. Only a failure that
                        // cannot resume is logged, with value 0.
                        if (canResume) {
                            mDownLoadBottomProgress.setStatus(DownLoadBottomProgressView.Status.PAUSE);
                        } else {
                            Analytics2.getInstance().logEvent("store_font_dl", info.getFileName(), String.valueOf(0)); // 商店字体下载，value:0失败
                        }
                        SpcLog.logDebugAll("FONT_DL_", "onFailed : " + msg);
                    }

                    @Override
                    public void onSuccess(DownloadMgr.DownloadItem item) {
                        super.onSuccess(item);
                        mDownLoadBottomProgress.setStatus(DownLoadBottomProgressView.Status.FINISH);
                        SpcLog.logDebugAll("FONT_DL_", "onSuccess");
                        Analytics2.getInstance().logEvent("store_font_dl", info.getFileName(), String.valueOf(1)); // 商店字体下载，value:1成功
                    }
                });
    }

    private void initRecyclerview() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        //RecyclerView adapter
        mAdapter = new StoreFontDetailAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onSuccess() {
        // Reveals the bar that onPre hid during loading.
        mStateView.setState(StateView.State.CONTENT);
        mDownLoadBottomProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String msg) {
        mStateView.setState(StateView.State.ERROR);
        // Tapping the error view repeats the same request for mId.
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.request("https://api.photo-store.example/api/font/" + mId);
            }
        });
    }

    @Override
    public void onLoadMsg(String msg) {
        // A repeated response replaces the bean, refills the adapter and refreshes the bar.
        mStoreItemBean = GsonUtils.fromJson(msg, StoreItemBean.class);
        mTvToolbarName.setText(getString(R.string.detail));
        mAdapter.setData(mStoreItemBean);
        updateProgressbar();  //设置下载状态
    }

    @Override
    public void onPre() {
        mStateView.setState(StateView.State.LOADING);
        mDownLoadBottomProgress.setVisibility(View.GONE);
    }

    private void updateProgressbar() {
        // Does nothing until the details have loaded. This matters because the receiver can call
        // it at any time.
        if (mStoreItemBean != null) {
            if (mStoreItemBean.isDownLoaded()) {
                mDownLoadBottomProgress.setStatus(DownLoadBottomProgressView.Status.FINISH);
            } else {
                mDownLoadBottomProgress.setStatus(DownLoadBottomProgressView.Status.NOT_START);

                // The video icon is used when the item's level is not 0 and the user is not VIP.
                // Otherwise the plain download icon is used.
                if (mStoreItemBean.getLevel() != 0 && !CameraApp.isVip) {
                    mDownLoadBottomProgress.setButtonText(getString(R.string.store_item_download));
                    mDownLoadBottomProgress.setDownLoadIconRes(R.drawable.bottom_progressview_video_icon);
                } else {
                    mDownLoadBottomProgress.setButtonText(getString(R.string.store_item_download));
                    mDownLoadBottomProgress.setDownLoadIconRes(R.drawable.store_download_bottom);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and removes the receiver added in registerBroadcast. Transfers
        // running in the shared DownloadMgr are not cancelled here.
        presenter.detach();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                Share share = new Share();
                // Only this activity is passed to Share, not any data about the font.
                share.shareMorePlatform(this);
                break;
        }
    }


}
