/*
 * Shows a horizontally swiped cover-flow of store posters, lets the user download the selected one
 * and, once it is downloaded, opens a photo picker or poster editor for it. The poster list
 * arrives either as a bundle from start or, when that bundle is missing, as a single item under
 * "DATA", which marks a push launch. The page index mPosition is updated on every page change, and
 * the bottom button, the download flow and the ad callbacks all read it to find the current
 * poster. Local broadcasts refresh the button or start a download for a given item id, and the
 * receiver is registered in onCreate and removed in onDestroy. Going back returns the possibly
 * updated poster list as the result.
 */
package com.rendalia.camera.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.Share;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.internal.AdCallbacks;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.AppLockInfo;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.CoverFlowConfig;
import com.rendalia.camera.internal.DownloadMgr;
import com.bumptech.glide.Glide;
import com.rendalia.camera.internal.PageItemClickListener;
import com.rendalia.camera.internal.PathUtils;
import com.rendalia.camera.internal.SpcLog;
import com.rendalia.camera.internal.ZipInfo;
import com.talrabex.analytics.AnalyticsSdk;

import java.util.ArrayList;
import java.util.HashMap;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class StorePosterUseDetailActivity extends BaseActivity {

    @BindView(R.id.pager_container)
    PagerContainer mPagerContainer;
    @BindView(R.id.overlap_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_toolbar_name)
    TextView mTextViewNum;
    @BindView(R.id.btn_load)
    DownLoadBottomProgressView mLoadButton;
    /**
     * Replaced wholesale in onCreate by the list from the bundle, so the adapter, title counter
     * and button logic all index into whichever list ends up here.
     */
    ArrayList<StoreItemBean> posterBeans = new ArrayList<StoreItemBean>();
    /**
     * Index of the page on screen; kept in step with the pager by onPageSelected and used as the
     * bounds-checked index in updateBottomView.
     */
    int mPosition = 0;//选中的项
    private PosterPagerAdapter mAdapter;
    private DownloadMgr mShared;//下载库
    /**
     * Static, so it is shared by every instance of this screen; keyed by a ZipInfo version, and a
     * true value makes the next download start with both flags set, after which the entry is
     * removed.
     */
    private static HashMap<String, Boolean> mMap = new HashMap<>();
    /**
     * Static and only read when mFromType is not 0, so setSelectedPhotos must be called before
     * this screen is opened in that mode.
     */
    private static ArrayList<String> mSelectedPhotos = new ArrayList<>();
    /**
     * Copied from the albumModeKey passed to start; 0 sends a downloaded poster to
     * PhotoSelectActivity, any other value to SimplePosterActivity.
     */
    private int mFromType = 0;
    /**
     * True only when the screen was opened without the "postersData" bundle; it adds the push
     * analytics event when a download is created.
     */
    private boolean localPush = false;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "action_update_view" only refreshes the button, while "ACTION_POSTER" carries the id
            // of the item to download, with 0 as the default if the extra is missing.
            if ("action_update_view".equals(intent.getAction())) {
                updateBottomView();
            } else if ("ACTION_POSTER".equals(intent.getAction())) {
                int itemId = intent.getIntExtra("download_item_id", 0);
                downloadSelectItem(itemId);
            }
        }
    };

    /**
     * Downloads only if the poster on screen still has the requested id; for example, a broadcast
     * for id 42 while the user has swiped to id 17 does nothing. The zip path has the form
     * type/id.zip, and the download starts with both flags false.
     */
    private void downloadSelectItem(int itemId) {
        StoreItemBean bean = posterBeans.get(mPosition);
        if (bean.getId() == itemId) {
            String fileName = bean.getType() + "/" + bean.getId() + ".zip";
            ZipInfo zipInfo = new ZipInfo(fileName, bean.getZipUrl(), bean.getFileMd5(), bean.getFileLength(), 0L, 0);
            download(zipInfo, false, false);
        }
    }

    /**
     * Must run before start when the caller passes a non-zero albumModeKey, because the download
     * button hands this static list to SimplePosterActivity.
     */
    public static void setSelectedPhotos(ArrayList<String> selectedPhotos) {
        mSelectedPhotos = selectedPhotos;
    }

    /**
     * @param posters      海报列表
     * @param position     选中项
     */
    public static void start(Activity activity, ArrayList<StoreItemBean> posters, int position, int albumModeKey) {
        // The result comes back under request code 110, and onBackPressed answers with result code
        // 233.
        Intent intent = new Intent(activity, StorePosterUseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("posters", posters);
        bundle.putInt("position", position);
        bundle.putInt("fromType", albumModeKey);
        intent.putExtra("postersData", bundle);
        activity.startActivityForResult(intent, 110);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_poster_use_detail);
        ButterKnife.bind(this);
        Analytics2.getInstance().onEvent("store_poster_big", "");
        // Both actions share one receiver, which is unregistered in onDestroy so the local
        // broadcast manager keeps no reference to a finished activity.
        IntentFilter filter = new IntentFilter("action_update_view");
        filter.addAction("ACTION_POSTER");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        mShared = DownloadMgr.getInstance();
        Bundle data = getIntent().getBundleExtra("postersData");
        if (data != null) {
            // The list read here is used directly; the null and empty check below decides whether
            // the pager is set up at all.
            posterBeans = data.getParcelableArrayList("posters");
            mPosition = data.getInt("position", 0);//选中的项
            mFromType = data.getInt("fromType", 0);
        } else {
            // A missing bundle means a push launch: the single bean under "DATA" is appended to
            // the initially empty list, giving a pager of one page.
            Analytics2.getInstance().onEvent("push_poster_clk", "");
            localPush = true;
            StoreItemBean storeItemBean = getIntent().getParcelableExtra("DATA");
            posterBeans.add(storeItemBean);
            AnalyticsSdk.getInstance(this).sendRealActive();
        }
        if (posterBeans != null && posterBeans.size() > 0) {
            mAdapter = new PosterPagerAdapter();
            mViewPager.setAdapter(mAdapter);
            mViewPager.setClipChildren(false);
            int size = posterBeans.size();
            // Caps the offscreen limit at 4; for example, 10 posters keep 4 pages on each side
            // alive, while 3 posters keep all 3.
            int loaderSize = posterBeans.size() > 4 ? 4 : size;
            mViewPager.setOffscreenPageLimit(loaderSize);
            mViewPager.setCurrentItem(mPosition);
            // The counter is 1-based, so position 0 of 12 shows as "1/12".
            mTextViewNum.setText(getTitleSpannableString(mPosition + 1));
            updateBottomView();
            mPagerContainer.setPageItemClickListener(new PageItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });

            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mPosition = position;
                    mTextViewNum.setText(getTitleSpannableString(position + 1));
                    updateBottomView();
                }

            });
            // Applied after the adapter and listeners are set, and scales side pages by 0.3
            // without rotation for the cover-flow look.
            new CoverFlowConfig.Builder()
                    .setViewPager(mViewPager)
                    .setScale(0.3f)
                    .setMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                    .setRotation(0.0f)
                    .build();
        }
        mLoadButton.setOnClickProgressBarListener(new DownLoadBottomProgressView.OnClickProgressBarListener() {
            @Override
            public void onDownloadClick() {//下载点击
                int currentItem = mViewPager.getCurrentItem();
                // The pager's current item and mPosition both track the page on screen through
                // onPageSelected, so this branch reads the item from one and the VIP level from
                // the other.
                StoreItemBean item = posterBeans.get(currentItem);
                if (item.isDownLoaded()) {
                    //使用照片
                    if (mFromType == 0) {
                        // The poster type string must parse as an int, otherwise parseInt throws.
                        PhotoSelectActivity.startWithNumber(StorePosterUseDetailActivity.this, Integer.parseInt(item.getPosterType()), item.getId());
                    } else {
                        SimplePosterActivity.startWithPosterName(StorePosterUseDetailActivity.this, mSelectedPhotos, item.getId());
                    }


                } else {
                    //下载
                    String fileName = item.getType() + "/" + item.getId() + ".zip";
                    ZipInfo zipInfo = new ZipInfo(fileName, item.getZipUrl(), item.getFileMd5(), item.getFileLength(), 0L,
                            0);
                    // The state is looked up by the zip path type/id.zip; an already-downloaded
                    // file on disk only switches the button to FINISH without reading the state.
                    int status = mShared.getState(zipInfo.getPath());
                    SpcLog.logInfo("DEV_", "state: " + status + "-----------");
                    if (mShared.isDownloaded(PathUtils.buildPath(fileName), zipInfo)) {
                        mLoadButton.setStatus(DownLoadBottomProgressView.Status.FINISH);

                    } else {
                        Boolean isBuy = mMap.get(zipInfo.getVersion());
                        switch (status) {
                            // A state of -1 starts a download: a true flag in mMap forces both
                            // flags and clears the entry; otherwise a level-0 poster or a VIP user
                            // downloads directly, and anyone else goes through buyVip.
                            case -1:
                                if (isBuy != null && isBuy) {
                                    mMap.remove(zipInfo.getVersion());
                                    download(zipInfo, true, true);
                                } else {
                                    if (posterBeans.get(mPosition).getLevel() != 0) {
                                        if (CameraApp.isVip) {
                                            download(zipInfo, false, false);
                                        } else {
                                            buyVip();
                                        }
                                    } else {
                                        download(zipInfo, false, false);
                                    }
                                }
                                break;
                            // Any state other than -1, including 2, cancels the transfer at that
                            // path, so a second tap during a download stops it.
                            case 2:
                                mShared.cancel(zipInfo.getPath());
                                break;
                            default:
                                mShared.cancel(zipInfo.getPath());
                                break;
                        }

                    }
                }
            }

            @Override
            public void onCancelClick() {
                int currentItem = mViewPager.getCurrentItem();
                StoreItemBean item = posterBeans.get(currentItem);
                String fileName = item.getType() + "/" + item.getId() + ".zip";
                // Cancels by the type/id.zip path, the same key the download used, and drops the
                // mMap entry keyed by the file MD5.
                mShared.cancel(fileName);
                mMap.remove(item.getFileMd5());
            }
        });
    }

    private void updateBottomView() {
        // Guards against an empty list or an index that fell out of range, such as when the pager
        // was never set up.
        if (mPosition < 0 || mPosition > posterBeans.size() - 1) {
            return;
        }
        if (posterBeans.get(mPosition).isDownLoaded()) {
            mLoadButton.setStatus(DownLoadBottomProgressView.Status.FINISH);
        } else {
            mLoadButton.setStatus(DownLoadBottomProgressView.Status.NOT_START);
            // The text is the same either way; level 0 or a VIP user gets the download icon, and
            // everyone else gets the video icon that leads to buyVip.
            if (posterBeans.get(mPosition).getLevel() == 0 || CameraApp.isVip) {
                mLoadButton.setButtonText(getString(R.string.store_item_download));
                mLoadButton.setDownLoadIconRes(R.drawable.store_download_bottom);
            } else {
                mLoadButton.setButtonText(getString(R.string.store_item_download));
                mLoadButton.setDownLoadIconRes(R.drawable.bottom_progressview_video_icon);
            }
        }
    }

    private void buyVip() {
        // The AppLockInfo carries the poster id as its package name, so onAdShow can parse it back
        // and download that poster if it is still on screen.
        AdManager.getInstance().showAd(this, new AdCallbacks.AdListener() {
            @Override
            public void onAdShow(AppLockInfo info) {
                int itemID = Integer.parseInt(info.getPackageName());
                downloadSelectItem(itemID);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onAdClose(AppLockInfo info) {//弹出购买vip dialog
                // Closing the ad opens the VIP purchase screen for the poster currently on screen,
                // which may differ from the one that opened the ad.
                BuyVipDialogActivity.start(StorePosterUseDetailActivity.this, posterBeans.get(mPosition).getId(), 0);
            }

            @Override
            public void onAdDismiss() {

            }
        }, new AppLockInfo(String.valueOf(posterBeans.get(mPosition).getId())));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void download(final ZipInfo zipInfo, boolean reCreateThreads, boolean refresh) {
        mShared.startDownload(zipInfo.getPath(), 0, PathUtils.buildPath(zipInfo.getPath()),
                zipInfo, reCreateThreads,
                refresh, new DownloadMgr.DownloadListener() {
                    @Override
                    public void onCreate(DownloadMgr.DownloadItem item) {
                        super.onCreate(item);
                        SpcLog.logDebugAll(new Object[]{"DEV_", "onCreate"});
                        if (localPush) {
                            Analytics2.getInstance().onEvent("push_poster_dl", "");
                        }
                    }

                    @Override
                    public void onStart(DownloadMgr.DownloadItem item) {
                        super.onStart(item);
                        SpcLog.logDebugAll(new Object[]{"DEV_", "onStart"});
                        mLoadButton.setStatus(DownLoadBottomProgressView.Status.STARTING);
                    }

                    @Override
                    public void onProgress(DownloadMgr.DownloadItem item, long bytesWritten) {
                        super.onProgress(item, bytesWritten);
                        // Multiplies in long arithmetic before dividing, so the percentage is
                        // truncated to a whole number; 512 of 2048 bytes gives 25.0.
                        float progress = bytesWritten * 100 / zipInfo.getSize();
                        mLoadButton.setProgress(progress);
                        SpcLog.logDebugAll(new Object[]{"DEV_", "onProgress : " + progress});
                    }

                    @Override
                    public void onFailed(DownloadMgr.DownloadItem item, boolean isServerStop, String error) {
                        super.onFailed(item, isServerStop, error);
                        // A server stop shows PAUSE, while any other failure only logs the
                        // analytics event with label 0 and leaves the button as it is.
                        if (isServerStop) {
                            mLoadButton.setStatus(DownLoadBottomProgressView.Status.PAUSE);
                        } else {
                            Analytics2.getInstance().onEventWithLabel("store_poster_big_dl", zipInfo
                                    .getFileName(), String.valueOf(0));
                        }
                        SpcLog.logDebugAll(new Object[]{"DEV_", "onFailed : " + error});

                    }

                    @Override
                    public void onSuccess(DownloadMgr.DownloadItem item) {
                        super.onSuccess(item);
                        Analytics2.getInstance().onEventWithLabel("store_poster_big_dl", zipInfo
                                .getFileName(), String.valueOf(1));
                        mLoadButton.setStatus(DownLoadBottomProgressView.Status.FINISH);
                        SpcLog.logDebugAll(new Object[]{"DEV_", "onSuccess"});
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Returns the poster list, which may hold updated beans, under the key "budle" with result
        // code 233 for the caller of start.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("posters", posterBeans);
        intent.putExtra("budle", bundle);
        setResult(233, intent);
        finish();
    }

    @OnClick(R.id.iv_share)
    public void onShareClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                Share shareUtils = new Share();
                shareUtils.shareMorePlatform(this);
                break;
            default:
                break;
        }

    }


    /**
     * 自定义adapter
     */
    class PosterPagerAdapter extends PagerAdapter {

        private PosterPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added by hand, and that view is returned as the page
            // key, which is why isViewFromObject compares by identity.
            View featureView = LayoutInflater.from(StorePosterUseDetailActivity.this).inflate(R.layout
                    .store_poster_use_item_image_view, null);
            container.addView(featureView);
            ImageView coverImage = (ImageView) featureView.findViewById(R.id.image_cover);
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide caches the transformed image on disk and shows the placeholder until the
            // poster image loads.
            Glide.with(featureView.getContext())
                    .load(posterBeans.get(position).getNormalImageUrl())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.store_default_poster_detail_look_big)
                    .into(coverImage);
            return featureView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return posterBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Colours only the number before the slash; for example, 3 of 12 gives "3/12" with "3" pink.
     */
    private SpannableString getTitleSpannableString(int position) {
        String s = new String(position + "/" + posterBeans.size());
        int index = s.indexOf("/");
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color
                .store_poster_num_pink));
        spannableString.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

}
