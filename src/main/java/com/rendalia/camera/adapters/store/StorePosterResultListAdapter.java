/*
 * Shows a grid of store posters, each with a thumbnail, a page-count label and a download control
 * that either downloads the poster zip through the shared DownloadMgr or, once the download is
 * finished, opens the poster editor. For items with a nonzero level, users without VIP get an
 * ad-gated path instead of a direct download, plus a mask when selection mode is on. Every bound
 * holder is kept in a position map so that updadateProcess can later start a download on a visible
 * row. A static md5-keyed map records failed "based" downloads so the next tap retries them in
 * that mode.
 */
package com.rendalia.camera.adapters.store;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.BuyVipDialogActivity;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.activity.SimplePosterActivity;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.DownLoadStatus;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.widgets.MultifunctionalProgressBar;
import com.rendalia.camera.widgets.RoundCornerImageView;
import com.rendalia.camera.internal.AdCallbacks;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AppLockInfo;
import com.rendalia.camera.internal.DownloadMgr;
import com.bumptech.glide.Glide;
import com.rendalia.camera.internal.PathUtils;
import com.rendalia.camera.internal.SpcLog;
import com.rendalia.camera.internal.ZipInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dragonboy.alog.ALog;

/**
 * Each list position is its own view type, so RecyclerView only reuses a holder for the same
 * position and the position-to-holder map stays one holder per row.
 */
public class StorePosterResultListAdapter extends BaseAdapter<StoreItemBean, StorePosterResultListAdapter.PosterItemViewHolder> {
    private static final String TAG = "SYJ_Poster";
    private Activity mActivity;
    private ItemSelectListener onSelectedListener;
    private ArrayList<String> mSelectedPhotos;
    private int mType;//1 单张编辑
    private boolean canSelected = false;
    /**
     * Maps each position to the holder last created or bound for it, which lets updadateProcess
     * reach a row from outside the binding path.
     */
    Map<Integer, PosterItemViewHolder> mViewHolderMap = new HashMap<>();
    private DownloadMgr mShared = DownloadMgr.getInstance();
    /**
     * Static, so it is shared by every instance of this adapter. A key is a zip's md5, and a true
     * value means its last download failed with the based flag set.
     */
    private static HashMap<String, Boolean> mMap = new HashMap<>();

    public StorePosterResultListAdapter(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Replaces the contents in one pass: clear, then addAll, then a full refresh, so no old items
     * survive.
     */
    public void setDatas(List<StoreItemBean> datas) {
        clear();
        addAll(datas);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
    }

    public void setSelectedPhotos(ArrayList<String> photos) {
        this.mSelectedPhotos = photos;
    }

    @Override
    protected void bindViewHolderData(PosterItemViewHolder holder, StoreItemBean mItem) {
    }

    /**
     * This three-argument overload does the real binding, and the two-argument one above is left
     * empty. It also records the holder's position and registers it in mViewHolderMap.
     */
    @Override
    protected void bindViewHolderData(PosterItemViewHolder holder, StoreItemBean mItem, int position) {
        holder.bindData(mItem, position);
        mMap.remove(holder.mPostion);
        holder.mPostion = position;
        mViewHolderMap.put(position, holder);
    }

    /**
     * viewType equals the position (see getItemViewType), so the new holder starts out tagged
     * with, and stored under, the row it was created for.
     */
    @Override
    public PosterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.store_poster_filter_result_item, parent, false);
        PosterItemViewHolder viewHolder = new PosterItemViewHolder(view);
        viewHolder.mPostion = viewType;
        mViewHolderMap.put(viewType, viewHolder);
        return viewHolder;
    }

    /**
     * Toggles selection mode and rebinds every row, because bindData decides from this flag
     * whether to show the check icon or the progress bar.
     */
    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PosterItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Starts downloading the item at this position, but only if a holder for it has been bound or
     * created. The full refresh afterwards rebinds every row, so each progress bar is reset from
     * its item's downloaded flag.
     */
    public void updadateProcess(int position) {
        PosterItemViewHolder holder = mViewHolderMap.get(position);
        if (holder != null) {
            holder.downloadItem(getmData().get(position));
            notifyDataSetChanged();
        }
    }

    public void setOnSelectedListener(ItemSelectListener listener) {
        this.onSelectedListener = listener;
    }

    public interface ItemSelectListener {
        public void onItemSelected(StoreItemBean item);
    }

    class PosterItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llItem;
        private TextView mTextType;
        private MultifunctionalProgressBar mMultiProgressBar;
        private RoundCornerImageView mCornerImageView;
        private ImageView mImageViewSelected;
        private LinearLayout mLinearLayoutClickArea;
        private int mPostion;
        public RelativeLayout mRlVipOnly;

        public PosterItemViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_post_item);
            mTextType = itemView.findViewById(R.id.tv_type);
            mMultiProgressBar = itemView.findViewById(R.id.multi_progress_bar);
            mCornerImageView = itemView.findViewById(R.id.round_corner_image_view);
            mImageViewSelected = itemView.findViewById(R.id.iv_selected);
            mLinearLayoutClickArea = itemView.findViewById(R.id.ll_click_area);
            mRlVipOnly = itemView.findViewById(R.id.rl_item_mask);
        }

        /**
         * Sets layout, thumbnail, label and visibility, then attaches fresh click listeners that
         * capture this bean. A recycled holder therefore always acts on the item it was last bound
         * to.
         */
        public void bindData(final StoreItemBean bean, final int position) {

            // The remainder picks the alignment, for example position 4 gives 4 % 3 = 1, so that
            // row is centred.
            if (position % 3 == 0) {
                llItem.setGravity(Gravity.RIGHT);
            } else if (position % 3 == 1) {
                llItem.setGravity(Gravity.CENTER);
            } else if (position % 3 == 2) {
                llItem.setGravity(Gravity.LEFT);
            }
            Glide.with(itemView.getContext()).load(bean.getThumbnailUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.store_default_poster_small)
                    .centerCrop()
                    .into(mCornerImageView);
            // A poster type of "4" is shown as "4P".
            mTextType.setText(bean.getPosterType() + "P");
            mRlVipOnly.setVisibility(View.GONE);

            // In selection mode the check icon replaces the progress bar, and locked items
            // (nonzero level, no VIP) get the mask on top.
            if (canSelected) {
                if (!CameraApp.isVip && bean.getLevel() != 0) {
                    //普通用户，并且是高级用户
                    mRlVipOnly.setVisibility(View.VISIBLE);
                }
                mImageViewSelected.setVisibility(View.VISIBLE);
                mMultiProgressBar.setVisibility(View.GONE);
            } else {
                mImageViewSelected.setVisibility(View.GONE);
                mMultiProgressBar.setVisibility(View.VISIBLE);
            }

            mMultiProgressBar.setDownLoadContent(mCtx.getString(R.string.store_item_download));
            mMultiProgressBar.showDownloadState();

            // A locked item that is not yet downloaded shows the watch-video icon and the
            // free-download text. Any other undownloaded item shows the normal download icon.
            if (bean.isDownLoaded()) {
                mMultiProgressBar.showFinishedState();
            } else {
                if (bean.getLevel() == 0 || CameraApp.isVip) {
                    mMultiProgressBar.setDownLoadContent(mCtx.getString(R.string.store_item_download));
                    mMultiProgressBar.setDownLoadImageViewRes(R.drawable.store_poster_download);
                } else {
                    if (bean.getLevel() != 0) {
                        mMultiProgressBar.setDownLoadContent(mCtx.getString(R.string.store_poster_download_free));
                        mMultiProgressBar.setDownLoadImageViewRes(R.drawable.watchvideo_icon);
                    }
                }
                mMultiProgressBar.showDownloadState();
            }
            // A tap on an unfinished item goes through the download state machine, and a tap on a
            // finished item opens the editor.
            mMultiProgressBar.setOnClickProgressBarListener(new MultifunctionalProgressBar.OnClickProgressBarListener() {
                @Override
                public void onClick(DownLoadStatus status) {
                    if (status != DownLoadStatus.FINISH) {
                        // The relative zip path is the type, a slash, then the id, so type T with
                        // id 12 gives "T/12.zip". It is used both as the DownloadMgr key and,
                        // through PathUtils.buildPath, as the file location.
                        String path = bean.getType() + "/" + bean.getId() + ".zip";
                        final ZipInfo zipInfo = new ZipInfo(path, bean.getZipUrl(), bean.getFileMd5(), bean.getFileLength(),
                                0L, 0);
                        int state = mShared.getState(zipInfo.getPath());

                        // If a complete file already sits at the target path, the bar jumps
                        // straight to finished and no download is started.
                        if (mShared.isDownloaded(PathUtils.buildPath(path), zipInfo)) {
                            mMultiProgressBar.showFinishedState();
                        } else {
                            // A true entry means the last attempt for this md5 failed with the
                            // based flag, and only that case takes the retry branch below.
                            Boolean based = mMap.get(bean.getFileMd5());

                            // State -1 either retries a previously failed based download with
                            // online and based both set, sends a locked item to the ad flow, or
                            // starts a plain download. State 2 cancels and shows paused. Any other
                            // state only cancels.
                            switch (state) {
                                case -1:
                                    if (based != null && based) {
                                        mMap.remove(zipInfo.getVersion());
                                        download(zipInfo, true, true);
                                    } else {
                                        if (bean.getLevel() != 0 && !CameraApp.isVip) {
                                            buyVip(bean);
                                        } else {
                                            download(zipInfo, false, false);
                                            mMultiProgressBar.showDownloadingState();
                                        }
                                    }

                                    break;
                                case 2:
                                    mShared.cancel(zipInfo.getPath());
                                    mMultiProgressBar.showPausedState();
                                    break;
                                default:

                                    mShared.cancel(zipInfo.getPath());
                                    break;
                            }

                        }
                    } else {
                        // Type 1 opens the single-poster editor with the photos set through
                        // setSelectedPhotos. Otherwise the photo picker opens with a photo count
                        // parsed from the poster type, so that type must be a decimal string or
                        // parseInt throws NumberFormatException.
                        if (mType == 1) {
                            SimplePosterActivity.startWithPosterName(mCtx, mSelectedPhotos, bean.getId());
                        } else {
                            PhotoSelectActivity.startWithNumber(mCtx, Integer.parseInt(bean.getPosterType()), bean.getId());
                        }
                    }
                }

            });

            // Sets the check icon from the bean's own flag, so a reused holder never shows the
            // previous item's selection.
            if (bean.isChecked()) {
                mImageViewSelected.setImageResource(R.drawable.store_checked_selected);
            } else {
                mImageViewSelected.setImageResource(R.drawable.store_checked_not_selected);
            }

            // Tapping toggles the bean's checked flag and reports it to the listener. Locked items
            // are forced to unchecked and are never reported.
            mLinearLayoutClickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getLevel() != 0 && !CameraApp.isVip) {
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(!bean.isChecked());
                        if (bean.isChecked()) {
                            mImageViewSelected.setImageResource(R.drawable.store_checked_selected);
                        } else {
                            mImageViewSelected.setImageResource(R.drawable.store_checked_not_selected);
                        }
                        if (onSelectedListener != null) {
                            onSelectedListener.onItemSelected(bean);
                        }
                    }
                }
            });


        }

        //看视频
        private void buyVip(final StoreItemBean bean) {
            // Showing the ad starts the download right away, without waiting for the ad to be
            // watched to the end, and closing the ad opens the VIP purchase dialog for this item.
            AdManager.getInstance().showAd(mActivity, new AdCallbacks.AdListener() {
                @Override
                public void onAdShow(AppLockInfo info) {
                    downloadItem(bean);
                }

                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdClose(AppLockInfo info) {
                    BuyVipDialogActivity.start(mActivity, bean.getId(), 0);
                }

                @Override
                public void onClick() {

                }
            }, new AppLockInfo(String.valueOf(bean.getId())));
        }

        /**
         * Builds the same path and ZipInfo as the click handler and starts a plain download, not
         * online and not based. updadateProcess and the ad callback both use it.
         */
        public void downloadItem(StoreItemBean bean) {
            String path = bean.getType() + "/" + bean.getId() + ".zip";
            final ZipInfo zipInfo = new ZipInfo(path, bean.getZipUrl(), bean.getFileMd5(), bean.getFileLength(), 0L, 0);
            download(zipInfo, false, false);
            mMultiProgressBar.showDownloadingState();
        }

        /**
         * Scans every item, and each one whose id matches starts its own download, all reported on
         * this holder's progress bar.
         */
        public void downloadSelectItem(int itemId) {
            for (StoreItemBean mItem : getmData()) {
                if (mItem.getId() == itemId) {
                    String path = mItem.getType() + "/" + mItem.getId() + ".zip";
                    final ZipInfo zipInfo = new ZipInfo(path, mItem.getZipUrl(), mItem.getFileMd5(), mItem.getFileLength(), 0L, 0);
                    download(zipInfo, false, false);
                    mMultiProgressBar.showDownloadingState();
                }
            }
        }

        /**
         * All download callbacks update this holder's bar. If the holder has since been rebound to
         * another row, progress shows on that row instead.
         */
        private void download(final ZipInfo zipInfo, boolean online, boolean based) {

            mShared.download(zipInfo.getPath(), 0, PathUtils.buildPath(zipInfo.getPath()), zipInfo, online, based, new DownloadMgr.DownloadListener() {

                @Override
                public void onCreate(DownloadMgr.DownloadItem item) {
                    super.onCreate(item);
                    SpcLog.logDebugAll(TAG, "onCreate");
                    mMultiProgressBar.showDownloadingState();
                }

                @Override
                public void onStart(DownloadMgr.DownloadItem item) {
                    super.onStart(item);
                    SpcLog.logDebugAll(TAG, "onStart");
                }

                @Override
                public void onProgress(DownloadMgr.DownloadItem item, long progress) {
                    super.onProgress(item, progress);
                    // The percentage comes from bytes received over the zip size, for example
                    // 512000 of 1024000 gives 50.
                    int p = (int) (progress * 100 / zipInfo.getSize());
                    mMultiProgressBar.updateProgress(p);
                    SpcLog.logDebugAll(TAG, "onProgress : " + p);

                }

                @Override
                public void onFailed(DownloadMgr.DownloadItem item, boolean based, String errorInfo) {
                    super.onFailed(item, based, errorInfo);
                    // A based failure pauses the bar and marks the md5 so the next tap retries in
                    // based mode. Other failures are logged as an analytics event with result 0.
                    if (based) {
                        mMultiProgressBar.showPausedState();
                        mMap.put(item.md5, true);
                    } else {
                        Analytics2.getInstance().logEvent("store_poster_list_dl_one", zipInfo.getPath(), String.valueOf(0));
                    }
                    ALog.d(TAG, 2, "onFailed : " + errorInfo);
                }

                // A success is logged under the same event name as a failure but with result 1.
                @Override
                public void onSuccess(DownloadMgr.DownloadItem item) {
                    super.onSuccess(item);
                    mMultiProgressBar.showFinishedState();
                    Analytics2.getInstance().logEvent("store_poster_list_dl_one", zipInfo.getPath(), String.valueOf(1));
                    SpcLog.logDebugAll(TAG, "onSuccess");

                }

            });
        }

    }
}
