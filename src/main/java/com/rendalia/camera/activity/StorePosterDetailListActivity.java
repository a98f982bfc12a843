/*
 * Shows a three-column grid of store poster items loaded from a server, lets the user tick several
 * and download their zip packages as a batch, and opens a detail screen for a tapped item.
 * onCreate reads the launch intent to pick one of two modes: category mode (type 0, keyed by
 * category id) or selected-photos mode (type 1, keyed by photo count). It then wires the adapter
 * and the bottom progress bar and issues the request whose RequestView callbacks drive the state
 * view. Each tick is stored as a flag on the StoreItemBean objects in posterItemBeen and mirrored
 * into downloadedList and needDownloadedList, which the download button reads. DownloadMgr
 * listeners report back batch progress, and local broadcasts refresh either the whole grid or one
 * item's progress.
 */
package com.rendalia.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.adapters.store.StorePosterResultListAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.network.RequestView;
import com.rendalia.camera.widgets.DownLoadBottomProgressView;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.ApiRequester;
import com.rendalia.camera.internal.AppLockerManager;
import com.rendalia.camera.internal.DownloadMgr;
import com.rendalia.camera.internal.GsonUtils;
import com.rendalia.camera.internal.InterstitialAdManager;
import com.rendalia.camera.internal.PathUtils;
import com.rendalia.camera.internal.SpcLog;
import com.rendalia.camera.internal.ToastUtils;
import com.rendalia.camera.internal.ZipInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the RequestView of its ApiRequester, so onPre, onLoadMsg, onSuccess and onError are
 * called back as the poster list request runs.
 */
public class StorePosterDetailListActivity extends BaseActivity
        implements RequestView {
    public static final int REQUEST_CODE = 110;
    public static final int POSTERDETAIL_RESULT_CODE = 233;
    public static final String SELECTED_PHOTOS = "selected_photos";
    /**
     * Static, so it outlives a single screen and is shared by every instance. A true entry is
     * written when a download pauses and is removed when the user cancels. downLoadSelectedItems
     * reads it to decide whether a fresh start should resume.
     */
    private static HashMap<String, Boolean> mMap = new HashMap<>();
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.poster_list)
    RecyclerView mPosterRecyclerView;
    @BindView(R.id.iv_change)
    ImageView mIvChange;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_toolbar_name)
    TextView mTvToolbarName;
    @BindView(R.id.textview_selected)
    TextView mTvSelect;
    @BindView(R.id.poster_selected)
    RecyclerView mPosterSelectRecyclerView;
    @BindView(R.id.ll_nameChange)
    LinearLayout mLLNameChange;
    @BindView(R.id.bottom_progress_view)
    DownLoadBottomProgressView mBottomProgressView;
    @BindView(R.id.iv_selected)
    ImageView mImageViewSelected;
    @BindView(R.id.ll_all)
    LinearLayout mLinearLayoutAll;
    DownloadMgr downloadMgr;
    String posterCategoryId;
    String posterCategoryName;
    private ArrayList<StoreItemBean> posterItemBeen = new ArrayList<>();
    ApiRequester mBasePresenter = new ApiRequester();
    private StorePosterResultListAdapter resultListAdapter;
    /**
     * These two counters are recomputed from the checked items by updateBottomText, and onSuccess
     * raises downloadCount. For example, with 3 ticked items of which 1 is already on disk, the
     * counts start at 1 of 3, and two successful downloads bring downloadCount to 3, which marks
     * the batch finished.
     */
    private volatile int downloadCount = 0;
    private volatile int needDownLoadCount = 0;
    /**
     * 0 means category mode and 1 means selected-photos mode; it chooses the request, the toolbar
     * title and the adapter behaviour.
     */
    private int mType = 0;
    private ArrayList<String> mSelectedPhotos;
    /**
     * Ticked items split by whether their package is already on disk. The download button only
     * checks whether these lists are empty, and the actual work loops over posterItemBeen.
     */
    private volatile List<StoreItemBean> needDownloadedList = new ArrayList<>();
    private volatile List<StoreItemBean> downloadedList = new ArrayList<>();
    /**
     * "action_update_view" re-pushes the whole list to the adapter. "ACTION_POSTER" refreshes the
     * progress of the single row whose id matches the extra, and a missing extra reads as id 0.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_update_view".equals(intent.getAction())) {
                updateView();
            } else if ("ACTION_POSTER".equals(intent.getAction())) {
                int id = intent.getIntExtra("download_item_id", 0);

                // The receiver is registered in onCreate before the adapter is built, so a
                // broadcast can arrive while the adapter is still null.
                if (resultListAdapter == null) {
                    return;
                }
                List<StoreItemBean> list = resultListAdapter.getmData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == id) {
                        resultListAdapter.updadateProcess(i);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Launches category mode: with no "bundle" extra set, onCreate chooses type 0 and reads these
     * two extras.
     */
    public static void start(Context context, String posterCategory, String posterName) {
        Intent intent = new Intent(context, StorePosterDetailListActivity.class);
        intent.putExtra("posterCategoryId", posterCategory);
        intent.putExtra("posterName", posterName);
        context.startActivity(intent);
    }

    /**
     * Launches selected-photos mode: onCreate chooses type 1 only because the "bundle" extra is
     * present.
     */
    public static void start(Context context, ArrayList<String> mSelectedPhotos) {
        Intent intent = new Intent(context, StorePosterDetailListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SELECTED_PHOTOS, mSelectedPhotos);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Pushes the current list to the adapter again, for example after downloads elsewhere changed
     * their flags.
     */
    private void updateView() {
        if (resultListAdapter != null) {
            resultListAdapter.setDatas(posterItemBeen);
            resultListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_poster_detail);
        ButterKnife.bind(this);
        Analytics2.getInstance().logPage("store_poster_detail", "");
        mBasePresenter.setView(this);
        downloadMgr = DownloadMgr.getInstance();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_view");
        intentFilter.addAction("ACTION_POSTER");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                mSelectedPhotos = bundle.getStringArrayList(SELECTED_PHOTOS);
                mType = 1;
            } else {
                mType = 0;
                posterCategoryId = getIntent().getStringExtra("posterCategoryId");
                posterCategoryName = getIntent().getStringExtra("posterName");
            }

        }
        // This must run after the mode and extras are read above, because the title is the
        // category name or the photo count.
        setToolBar();
        resultListAdapter = new StorePosterResultListAdapter(this);
        resultListAdapter.setActivity(this);
        mPosterRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPosterRecyclerView.setAdapter(resultListAdapter);
        // The type and the photo list are set before any data arrives, so the first rows are drawn
        // in the right mode.
        resultListAdapter.setType(mType);
        if (mType == 1) {
            resultListAdapter.setSelectedPhotos(mSelectedPhotos);
        }
        // Finds the list entry with the same id and copies the checked flag onto it. It then adds
        // the adapter's bean to the downloaded or to-download list, or removes it from both when
        // unticked. Finally it recounts the batch for the bottom text.
        resultListAdapter.setOnSelectedListener(new StorePosterResultListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(StoreItemBean bean) {
                for (StoreItemBean itemBean : posterItemBeen) {
                    if (itemBean.getId() == bean.getId()) {
                        itemBean.setChecked(bean.isChecked());
                        if (bean.isChecked()) {
                            if (bean.isDownLoaded()) {
                                downloadedList.add(bean);
                            } else {
                                needDownloadedList.add(bean);
                            }
                        } else {
                            needDownloadedList.remove(bean);
                            downloadedList.remove(bean);
                        }
                        break;
                    }
                }
                updateBottomText();
            }
        });

        // Opens the detail screen with the whole list and the tapped position. In photo mode the
        // photos are handed over first through a static setter, since the start call does not
        // carry them.
        resultListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object bean, int position) {
                if (mType == 1) {
                    StorePosterUseDetailActivity.setSelectedPhotos(mSelectedPhotos);
                }
                StorePosterUseDetailActivity.start(StorePosterDetailListActivity.this, posterItemBeen, position, mType);

            }
        });

        mBottomProgressView.setOnClickProgressBarListener(new DownLoadBottomProgressView.OnClickProgressBarListener() {
            @Override
            public void onCancelClick() {
                cancelDownLoadSeletedItems();
            }

            // With nothing ticked this shows a "none selected" toast, and with only downloaded
            // items ticked it shows an "all downloaded" toast. Otherwise, a non-VIP user who has
            // ticked a paid item (level not 0) that is not yet on disk is sent to billing and
            // nothing downloads. If no such item is ticked, the batch starts.
            @Override
            public void onDownloadClick() {
                if (needDownloadedList.size() != 0 || downloadedList.size() != 0) {
                    if (needDownloadedList.size() != 0) {
                        // A selected paid item that is not downloaded yet requires a purchase first
                        for (StoreItemBean itemBean : posterItemBeen) {
                            if (!itemBean.isDownLoaded()) {
                                if (!CameraApp.isVip && itemBean.getLevel() != 0) {
                                    if (itemBean.isChecked()) {
                                        BillingActivity.start(StorePosterDetailListActivity.this);
                                        return;
                                    }
                                }
                            }
                        }
                        downLoadSelectedItems();

                    } else {
                        ToastUtils.showToast(StorePosterDetailListActivity.this, getString(R.string.all_downloaded));
                    }
                } else {
                    ToastUtils.showToast(StorePosterDetailListActivity.this, getString(R.string.no_one_selectd));
                }
            }
        });

        // Photo mode requests posters by photo count followed by "p" (4 photos end the path in
        // "4p"), and category mode requests them by category id. onError repeats the same choice
        // for retries.
        if (mType == 1) {
            mBasePresenter.request("https://api.poster-shop.example/api/poster/" + mSelectedPhotos.size() + "p");
        } else {
            mBasePresenter.request("https://api.poster-shop.example/api/poster/" + posterCategoryId);
        }
        // Preloads an interstitial ad while the list loads.
        InterstitialAdManager.getInstance().loadInterstitialAd("82006");
    }

    /**
     * The detail screen can hand back an edited list under POSTERDETAIL_RESULT_CODE. That list
     * then replaces posterItemBeen, so ticks and download flags changed there show up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == POSTERDETAIL_RESULT_CODE) {
            Bundle bundle = data.getBundleExtra("budle");
            ArrayList<StoreItemBean> posterItemBeen = bundle.getParcelableArrayList("posters");
            if (posterItemBeen != null) {
                this.posterItemBeen = posterItemBeen;
                resultListAdapter.setDatas(this.posterItemBeen);
                resultListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles each ticked item whose package is not on disk. Its relative path is the item type, a
     * slash, and the id plus ".zip", so id 12 maps to "<type>/12.zip", and this path is both the
     * DownloadMgr key and, via PathUtils, the file location.
     */
    private void downLoadSelectedItems() {

        for (StoreItemBean itemBean : posterItemBeen) {
            if (itemBean.isChecked() && !itemBean.isDownLoaded()) {
                String path = itemBean.getType() + "/" + itemBean.getId() + ".zip";
                final ZipInfo zipInfo = new ZipInfo(path, itemBean.getZipUrl(), itemBean.getFileMd5(), itemBean.getFileLength(), 0L, 0);
                int state = downloadMgr.getState(zipInfo.getPath());
                SpcLog.logInfo("SYJ_", "state: " + state + "-----------");
                // When a package is found already on disk, the bar is set to finished and the loop
                // stops, so later ticked items are not handled on this press.
                if (downloadMgr.isDownloaded(PathUtils.buildPath(path), zipInfo)) {
                    mBottomProgressView.setStatus(DownLoadBottomProgressView.Status.FINISH);
                    break;
                } else {

                    Boolean aboat = mMap.get(zipInfo.getVersion());
                    // State -1 starts a download, as a resume when a pause marker is stored. State
                    // 2 and every other state cancel the transfer for that path, so pressing
                    // download on a running item stops it.
                    switch (state) {
                        case -1: {
                            // Resume a download that was paused earlier
                            if (aboat != null && aboat == true) {
                                // The marker is removed before resuming so that a later fresh
                                // start does not reuse the resume flags.
                                mMap.remove(zipInfo.getVersion());
                                download(zipInfo, true, true);
                            } else {
                                download(zipInfo, false, false);
                            }
                            break;
                        }
                        case 2:
                            downloadMgr.cancel(zipInfo.getPath());
                            break;

                        default:
                            downloadMgr.cancel(zipInfo.getPath());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Starts one package download into the path built from its relative path. The anonymous
     * listener turns DownloadMgr callbacks into bottom bar states, analytics events and list
     * bookkeeping.
     */
    private void download(final ZipInfo zipInfo, boolean isResume, boolean resumeFromPause) {
        downloadMgr.download(
                zipInfo.getPath(),
                0,
                PathUtils.buildPath(zipInfo.getPath()),
                zipInfo,
                isResume,
                resumeFromPause,
                new DownloadMgr.DownloadListener() {
                    @Override
                    public void onCreate(DownloadMgr.DownloadItem item) {
                        super.onCreate(item);
                        SpcLog.logDebugAll("SYJ_", "onCreate");
                    }

                    @Override
                    public void onStart(DownloadMgr.DownloadItem item) {
                        super.onStart(item);
                        SpcLog.logDebugAll("SYJ_", "onStart");
                        mBottomProgressView.setStatus(DownLoadBottomProgressView.Status.STARTING);
                    }

                    @Override
                    public void onProgress(DownloadMgr.DownloadItem item, long progress) {
                        super.onProgress(item, progress);
                        // The arithmetic is on longs before the float conversion, so the
                        // percentage is whole: 512 bytes of 2048 gives 25.0.
                        float process = (progress * 100) / zipInfo.getSize();
                        // Byte progress is shown only for a batch of a single item; larger batches
                        // show a done-of-total count from onSuccess instead.
                        if (needDownLoadCount == 1 && downloadCount != needDownLoadCount) {
                            mBottomProgressView.setProgress(process);
                        }
                        SpcLog.logDebugAll("SYJ_", "onProgress : " + process);
                    }

                    @Override
                    public void onFailed(final DownloadMgr.DownloadItem item, boolean pause, String reason) {
                        super.onFailed(item, pause, reason);
                        // A pause shows the paused state and stores the resume marker under the
                        // item's md5; any other failure is only logged as an analytics event with
                        // result 0.
                        if (pause) {
                            mBottomProgressView.setStatus(DownLoadBottomProgressView.Status.PAUSE);
                            mMap.put(item.md5, true);
                        } else {
                            Analytics2.getInstance().logEvent("store_poster_list_dl_all", zipInfo.getFileName(), String.valueOf(0));
                        }
                        SpcLog.logDebugAll("SYJ_", "onFailed : " + reason);
                    }

                    @Override
                    public void onSuccess(DownloadMgr.DownloadItem item) {
                        super.onSuccess(item);
                        Analytics2.getInstance().logEvent("store_poster_list_dl_all", zipInfo.getFileName(), String.valueOf(1));
                        downloadCount++;
                        // When the count reaches the batch size, the bar shows finished and
                        // onClickSelect is called; because the label then reads "cancel", this
                        // leaves selection mode. For example, in a batch of 3 the second success
                        // shows 2 of 3 and the third shows finished.
                        if (downloadCount >= needDownLoadCount) {
                            mBottomProgressView.setStatus(DownLoadBottomProgressView.Status.FINISH);
                            onClickSelect();
                        } else {
                            mBottomProgressView.setProgressCount(downloadCount, needDownLoadCount);
                        }
                        SpcLog.logDebugAll("SYJ_", "onSuccess");
                        // The item id is the file name of the downloaded zip
                        String url = item.url;
                        // Takes the text between the last "/" and the last "." of the item url as
                        // the numeric id, so a url ending in "/57.zip" gives 57. A non-numeric
                        // name would throw here.
                        int i = Integer.parseInt(url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")));
                        // The iterator's remove is used so entries can be dropped during the loop
                        // without a ConcurrentModificationException; matching items are also
                        // unticked.
                        Iterator<StoreItemBean> iterator = needDownloadedList.iterator();
                        while (iterator.hasNext()) {
                            StoreItemBean itemBean = iterator.next();
                            if (itemBean.getId() == i) {
                                itemBean.setChecked(false);
                                iterator.remove();
                            }
                        }
                    }
                }
        );
    }

    /**
     * For every ticked item not on disk, this drops its pause marker and cancels its transfer by
     * path. The ticks themselves are kept.
     */
    private void cancelDownLoadSeletedItems() {
        for (StoreItemBean itemBean : posterItemBeen) {
            if (itemBean.isChecked()) {
                if (!itemBean.isDownLoaded()) {
                    String path = itemBean.getType() + "/" + itemBean.getId() + ".zip";
                    mMap.remove(itemBean.getFileMd5());
                    downloadMgr.cancel(path);
                }
            }
        }
    }

    /**
     * Counts ticked items as the batch size and ticked, already-downloaded items as done, so a
     * later onSuccess continues from there. With zero ticked, the default label is shown;
     * otherwise the label includes the count.
     */
    private void updateBottomText() {
        needDownLoadCount = 0;
        downloadCount = 0;
        for (StoreItemBean bean : posterItemBeen) {
            if (bean.isChecked()) {
                needDownLoadCount++;
            }
            if (bean.isChecked() && bean.isDownLoaded()) {
                downloadCount++;
            }
        }
        if (needDownLoadCount == 0) {
            mBottomProgressView.setBottomText(getString(R.string.store_stickers_load));
        } else {
            mBottomProgressView.setBottomText(getString(R.string.store_down_load_selected, needDownLoadCount));

        }

    }

    private void setToolBar() {
        if (mType == 1) {
            // Photo mode titles the screen with the photo count plus "P", so 4 photos show "4P".
            mTvToolbarName.setText(mSelectedPhotos.size() + "P");
        } else {
            mTvToolbarName.setText(posterCategoryName);
        }
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Toggles selection mode by comparing the label's current text with the two string resources.
     * On entry it shows the select-all row and the bottom bar, and on exit it hides them and turns
     * off ticking. A label matching neither string only causes a redraw.
     */
    @OnClick(R.id.textview_selected)
    public void onClickSelect() {
        if (mTvSelect.getText().toString().equals(getString(R.string.store_poster_toolbar_select))) {
            mTvSelect.setText(getString(R.string.store_down_load_cancel));
            mTvSelect.setTextColor(ContextCompat.getColor(this, R.color.basic_05));
            resultListAdapter.setCanSelected(true);
            mLinearLayoutAll.setVisibility(View.VISIBLE);
            mBottomProgressView.setVisibility(View.VISIBLE);
        } else if (mTvSelect.getText().toString().equals(getString(R.string.store_down_load_cancel))) {
            mTvSelect.setText(getString(R.string.store_poster_toolbar_select));
            mTvSelect.setTextColor(ContextCompat.getColor(this, R.color.store_poster_num_pink));
            resultListAdapter.setCanSelected(false);
            resultListAdapter.notifyDataSetChanged();
            mLinearLayoutAll.setVisibility(View.GONE);
            mBottomProgressView.setVisibility(View.GONE);
        }
        resultListAdapter.notifyDataSetChanged();
    }

    /**
     * When not every item is ticked, this ticks downloaded items and, for non-VIP users, only free
     * items (level 0), adding each to its list. Paid items stay unticked for non-VIP users, so
     * allSelected stays false and the next press runs this branch again. When every item is
     * already ticked, it unticks all of them and clears both lists.
     */
    @OnClick(R.id.ll_all)
    public void onClickSelected() {
        if (!allSelected()) {
            mImageViewSelected.setImageResource(R.drawable.store_checked_selected);
            for (StoreItemBean bean : posterItemBeen) {
                if (bean.isDownLoaded()) {
                    downloadedList.add(bean);
                    bean.setChecked(true);
                } else {
                    if (CameraApp.isVip || bean.getLevel() == 0) {
                        bean.setChecked(true);
                        needDownloadedList.add(bean);
                    } else {
                        bean.setChecked(false);
                    }
                }
            }
        } else {
            setAllItemsSelected(false);
            mImageViewSelected.setImageResource(R.drawable.store_checked_not_selected);
            downloadedList.removeAll(posterItemBeen);
            needDownloadedList.removeAll(posterItemBeen);
        }
        updateBottomText();
        resultListAdapter.setDatas(posterItemBeen);
    }

    /**
     * Returns true for an empty list, since the loop never reaches the false return.
     */
    private boolean allSelected() {
        for (StoreItemBean itemBean : posterItemBeen) {
            if (itemBean.isChecked()) {
                continue;
            }
            return false;
        }
        return true;
    }

    private void setAllItemsSelected(boolean checked) {
        for (StoreItemBean itemBean : posterItemBeen) {
            itemBean.setChecked(checked);
        }
    }

    @Override
    public void onSuccess() {
        mStateView.setState(StateView.State.CONTENT);
        mTvSelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String msg) {
        // Shows the error state, and a tap on it re-issues the same request as onCreate for the
        // current mode.
        mStateView.setState(StateView.State.ERROR);
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    mBasePresenter.request("https://api.poster-shop.example/api/poster/" + mSelectedPhotos.size() + "p");
                } else {
                    mBasePresenter.request("https://api.poster-shop.example/api/poster/" + posterCategoryId);
                }

            }
        });
    }

    @Override
    public void onPre() {
        mTvSelect.setVisibility(View.GONE);
        mStateView.setState(StateView.State.LOADING);
    }


    @Override
    public void onLoadMsg(String result) {
        mStateView.setState(StateView.State.CONTENT);
        // Replaces the list with freshly parsed beans, so ticks made on the previous objects no
        // longer count.
        posterItemBeen = (ArrayList<StoreItemBean>) GsonUtils.fromJsonList(result, StoreItemBean.class);
        resultListAdapter.setDatas(posterItemBeen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-pushes the list on every return to this screen so flags changed elsewhere appear.
        resultListAdapter.setDatas(posterItemBeen);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first so no broadcast reaches the adapter while the screen
        // is torn down; the requester is then detached from this view.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        super.onDestroy();
        mBasePresenter.detach();
    }

    @Override
    public void onBackPressed() {
        // The normal back action runs only when AppLockerManager.dismiss() returns false.
        if (!AppLockerManager.getInstance().dismiss()) {
            super.onBackPressed();
        }
    }

}
