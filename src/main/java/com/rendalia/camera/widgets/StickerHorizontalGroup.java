/*
 * Shows the sticker packs in a horizontal list and routes each tap by the item's type. Settings
 * and store cells start their activities, a recommended pack whose download state is not 2 goes
 * through download, and any other item is marked selected and opened in a popup of its images. The
 * presenter is attached in the constructor, load asks it for the sticker config, and
 * showTempleteItems replaces the adapter's list. During a download the adapter is updated by the
 * pack's id as a string, so rows are matched by id rather than by position.
 */
package com.rendalia.camera.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.activity.StickerManagerActivity;
import com.rendalia.camera.activity.StoreStickersDetailActivity;
import com.rendalia.camera.activity.StoreStickersListActivity;
import com.rendalia.camera.adapters.StickerAdapter;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.internal.DownloadMgr;
import com.rendalia.camera.internal.PathUtils;
import com.rendalia.camera.internal.StickerSelectedPopWindow;
import com.rendalia.camera.internal.ZipInfo;
import com.rendalia.camera.model.StickerModel;
import com.rendalia.camera.mvppresenter.impl.StickerPreseterImpl;
import com.rendalia.camera.mvpview.StickerMVPView;

import java.util.List;

/**
 * The sticker strip: a pack opens its images in a popup, a recommended pack downloads first, the
 * store cell opens the sticker store, the settings cell opens sticker management.
 */
public class StickerHorizontalGroup extends RecyclerView implements StickerMVPView {
    /** The store's start value for the editor: a used pack closes the store screens. */
    public static final int FROM_EDITOR = 13;
    private final StickerAdapter mAdapter;
    private final StickerPreseterImpl mPresenter = new StickerPreseterImpl();
    private StickerSelectedPopWindow mPopWindow;
    private StickerSelectedPopWindow.OnStickerSelectListener mSelectListener;

    public StickerHorizontalGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new StickerAdapter(context);
        setAdapter(mAdapter);
        mPresenter.attachView(this);
        mAdapter.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, StickerItem item, int position) {
                // The checks run in this order, so a settings or store cell never reaches the
                // download or popup branches.
                if (item.getStickerSelectType() == StickerModel.StickerSelectType.SETTINGS) {
                    StickerManagerActivity.startActivityWithRequestCode((Activity) getContext(), StickerManagerActivity.REQUEST_CODE_EDIT);
                } else if (item.getStickerSelectType() == StickerModel.StickerSelectType.STORE) {
                    // Comes back under the same request code, so the strip reloads with the new pack.
                    StoreStickersListActivity.startForResult(getContext(), FROM_EDITOR);
                } else if (item.getStickerSelectType() == StickerModel.StickerSelectType.RECOMMEND
                        && item.getDownloadState() != 2) {
                    download(item);
                } else {
                    item.setSelected(true);
                    mAdapter.notifyDataSetChanged();
                    showStickers(item);
                }
            }
        });
    }

    /**
     * Read only when showStickers first creates the popup, so set it before the first pack is
     * shown; a later call does not reach a popup that already exists.
     */
    public void setOnStickerSelectListener(StickerSelectedPopWindow.OnStickerSelectListener listener) {
        mSelectListener = listener;
    }

    public void load() {
        mPresenter.loadStickerConfig();
    }

    @Override
    public void showTempleteItems(List<StickerItem> items) {
        mAdapter.setList(items);
    }

    /**
     * Downloads a recommended pack into the strip; a paid pack opens in the store, which keeps
     * it locked until it is paid for.
     */
    private void download(StickerItem item) {
        StoreItemBean bean = item.getRecommend();
        final String id = bean.getId() + "";
        // A pack with a non-zero level opens its store page instead of downloading unless the user
        // is VIP, and the strip shows no progress for it.
        if (bean.getLevel() != 0 && !CameraApp.isVip) {
            StoreStickersDetailActivity.start(getContext(), bean.getId(), FROM_EDITOR);
            return;
        }
        // State 1 returns without starting another download of the same pack.
        if (item.getDownloadState() == 1) {
            return;
        }
        // The relative path is built from type and id, so a type of A and id 42 give A/42.zip,
        // which PathUtils.buildPath turns into the target location.
        String path = bean.getType() + "/" + id + ".zip";
        final ZipInfo info = new ZipInfo(path, bean.getZipUrl(), bean.getFileMd5(), bean.getFileLength(), 0L, 0);
        // Resets the row to 0 percent before the download starts, so a value from an earlier
        // attempt is not shown.
        mAdapter.updateProgress(id, 0);
        mAdapter.notifyDataSetChanged();
        DownloadMgr.getInstance().startDownload(path, 1, PathUtils.buildPath(path), info, false, false,
                new DownloadMgr.DownloadListener() {
                    @Override
                    public void onProgress(DownloadMgr.DownloadItem downloadItem, long completed) {
                        // Multiplies before dividing so the integer result keeps the fraction: 512
                        // of 2048 bytes gives 25, whereas dividing first would give 0.
                        mAdapter.updateProgress(id, (int) (100L * completed / info.getSize()));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(DownloadMgr.DownloadItem downloadItem) {
                        mAdapter.downLoadSuccess(id);
                    }

                    @Override
                    public void onFailed(DownloadMgr.DownloadItem downloadItem, boolean userCancel, String msg) {
                        // Every failure, including a user cancel, marks the row as failed by id.
                        mAdapter.downLoadFail(id);
                    }
                });
    }

    /**
     * Opens the popup for each item whose id, as a string, equals id; a null list or no match
     * shows nothing.
     */
    public void showPack(String id) {
        for (int i = 0; mAdapter.list != null && i < mAdapter.list.size(); i++) {
            if ((mAdapter.list.get(i).getId() + "").equals(id)) {
                showStickers(mAdapter.list.get(i));
            }
        }
    }

    /**
     * Creates the popup once and reuses it, changing only its data for each pack.
     */
    private void showStickers(StickerItem item) {
        if (mPopWindow == null) {
            mPopWindow = new StickerSelectedPopWindow(getContext());
            mPopWindow.setOnStickerSelectListener(mSelectListener);
        }
        mPopWindow.setStickerData(item);
        mPopWindow.showAtBottom();
    }
}
