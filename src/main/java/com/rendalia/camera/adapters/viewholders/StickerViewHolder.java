/*
 * Binds one cell of the sticker picker strip. A cell is either a fixed entry (store, search,
 * settings, common), a locally installed sticker, or a recommended pack that may still be
 * downloading. bindData hides the loading-ad marker, then dispatches on the item's select type to
 * a show method that sets the icon, title, tag badge, progress ring and select mark. Two view tags
 * on the icon remember what was last loaded, which lets a rebind skip reloading the same image
 * through Glide.
 */
package com.rendalia.camera.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.rendalia.camera.internal.PrefUtils;
import com.rendalia.camera.CameraApp;
import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.widgets.RingProgressBar;

import java.io.File;

public class StickerViewHolder extends RecyclerView.ViewHolder {

    @SuppressWarnings("unused")
    private final View mView;
    private final Context mContext;
    ImageView stickerIcon;
    TextView stickerTitle;
    View selectedView;
    View themeIcon;
    public static final String STICKERDEFAULTRECOD = "20009,20019,20026,";
    ImageView ivTag;
    ImageView ivAdLoad;
    ImageView imgSelect;
    private final RingProgressBar ringProgressBar;

    public StickerViewHolder(View itemView, Context ctx) {
        super(itemView);
        mView = itemView;
        mContext = ctx;
        stickerIcon = (ImageView) itemView.findViewById(R.id.commonIcon);
        stickerTitle = (TextView) itemView.findViewById(R.id.commonTitle);
        ivTag = (ImageView) itemView.findViewById(R.id.iv_tag);
        ivAdLoad = itemView.findViewById(R.id.iv_ad_load);
        imgSelect = (ImageView) itemView.findViewById(R.id.imgSelect);
        ringProgressBar = (RingProgressBar) itemView.findViewById(R.id.pb_ring);

    }

    /**
     * A null item returns before any view is touched, so the cell keeps its previous content.
     */
    public void bindData(StickerItem item) {
        if (item == null) {
            return;
        }
        final StickerItem stickerItem = setTag(item);
        // Hidden here first so that only the recommend branch can turn the loading-ad marker back
        // on.
        ivAdLoad.setVisibility(View.GONE);
        switch (stickerItem.getStickerSelectType()) {
            case STORE:
                showStore(stickerItem);
                break;

            case SEARCH:
                showSearch(stickerItem);
                break;

            case STICKER:
                showSticker(stickerItem);
                break;

            case SETTINGS:
                showSettings(stickerItem);
                break;

            case COMMON:
                showCommon(stickerItem);
                break;

            case RECOMMEND:
                showRecommend(item);
                break;
        }
    }

    private void showRecommend(StickerItem item) {
        // Made visible up front; download states other than 1, 2 and 3 leave the ring visible and
        // the tag badge as it was.
        ringProgressBar.setVisibility(View.VISIBLE);
        //图片的重复加载

        if (!(item.getRecommend().getId() + "").equals(stickerIcon.getTag(R.id.tag_first))) {
            Glide.with(stickerIcon.getContext())
                    .load(item.getRecommend().getStickerThumbnailUrl(1))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                    .skipMemoryCache(false)
                    .into(stickerIcon);
            setStickerTag(item);
        }
        //显示loading广告
        if (item.isLoadingAd()) {
            ivAdLoad.setVisibility(View.VISIBLE);
        } else {
            ivAdLoad.setVisibility(View.GONE);
        }

        stickerTitle.setText(item.getRecommend().getName());
        // Level 0 shows the download tag icon; any other level shows the yellow ad badge.
        int tagId = item.getRecommend().getLevel() == 0 ? R.drawable.icon_tag_down_y : R.drawable.shape_ad_bg_yellow;
        ivTag.setImageResource(tagId);
        // 下载状态: 1 下载中, 3 下载失败, 2 已下载
        if (item.getDownloadState() == 1) {
            ringProgressBar.setDownloadState(item.getDownloadState());

            ringProgressBar.setProgress(item.getProgress());

            ringProgressBar.setVisibility(View.VISIBLE);
            ivTag.setVisibility(View.GONE);
        } else if (item.getDownloadState() == 3) {
            ringProgressBar.setDownloadState(item.getDownloadState());
            ivTag.setVisibility(View.VISIBLE);
            ringProgressBar.setVisibility(View.GONE);
        } else if (item.getDownloadState() == 2) {
            ringProgressBar.setVisibility(View.GONE);
            ivTag.setVisibility(View.GONE);
        }
        int selected = View.GONE;
        // The select mark can appear only once the pack is downloaded; in every other state it is
        // hidden regardless of isSelected.
        if (item.getDownloadState() == 2) {
            selected = item.isSelected() ? View.VISIBLE : View.GONE;
        }
        imgSelect.setVisibility(selected);
    }

    /**
     * Settings and store entries always hide the select mark, while common and search follow the
     * item's selected flag.
     */
    private void showSettings(StickerItem stickerItem) {
        stickerIcon.setImageResource(R.drawable.icon_sticker_settings);
        ivTag.setVisibility(View.GONE);
        setStickerTag(stickerItem);
        imgSelect.setVisibility(View.GONE);
        ringProgressBar.setVisibility(View.GONE);
        stickerTitle.setText(R.string.sticker_settings);
    }

    private void showCommon(StickerItem stickerItem) {
        stickerIcon.setImageResource(R.drawable.icon_sticker_common);
        ivTag.setVisibility(View.GONE);
        setStickerTag(stickerItem);
        int  isVisible = stickerItem.isSelected() ? View.VISIBLE : View.GONE;
        imgSelect.setVisibility(isVisible);
        ringProgressBar.setVisibility(View.GONE);
        stickerTitle.setText(R.string.sticker_common);
    }

    private void showSearch(StickerItem stickerItem) {
        stickerIcon.setImageResource(R.drawable.sticker_search_icon);
        ivTag.setVisibility(View.GONE);
        setStickerTag(stickerItem);
        int  isVisible = stickerItem.isSelected() ? View.VISIBLE : View.GONE;
        imgSelect.setVisibility(isVisible);
        ringProgressBar.setVisibility(View.GONE);
        stickerTitle.setText(R.string.sticker_search);
    }

    /**
     * Every show method calls this except showRecommend when the recommended id is unchanged, so
     * the tags track the last bound item type.
     */
    private void setStickerTag(StickerItem stickerItem) {
        // tag_first holds the recommended id when there is one, otherwise the name. showRecommend
        // compares against it, so a holder reused from another type reloads the recommended icon.
        // The cached sticker path is cleared, so a sticker bound after another type loads its icon.
        String tag = stickerItem.getRecommend() == null ? stickerItem.getName() : stickerItem.getRecommend().getId() + "";
        stickerIcon.setTag(R.id.tag_first, tag);
        stickerIcon.setTag(R.id.commonIcon, null);
    }

    /**
     * Returns the item unchanged; bindData uses the result as the item it binds.
     */
    private StickerItem setTag(StickerItem stickerItem) {

        return stickerItem;
    }

    private void showStore(StickerItem stickerItem) {
        stickerTitle.setText(R.string.sticker_more);
        ringProgressBar.setVisibility(View.GONE);
        stickerIcon.setImageResource(R.drawable.sticker_store_icon);
        ivTag.setVisibility(View.GONE);
        setStickerTag(stickerItem);
        imgSelect.setVisibility(View.GONE);
    }

    private void showSticker(StickerItem stickerItem) {
        stickerTitle.setText(stickerItem.getName());
        PrefUtils.getString2(CameraApp.getAppContext(), "Pre_Key_Sticker_Use_Recod", STICKERDEFAULTRECOD);
        ivTag.setVisibility(View.GONE);
        ringProgressBar.setVisibility(View.GONE);
        // The icon path is rootDir, the sticker id folder, then the icon file name, which is the
        // same layout the management row decodes from.
        String icon = Constants.StickerPath.rootDir + File.separator + stickerItem.getId() + File.separator + stickerItem.getIcon();
        // Glide loads only when the path differs from the one cached under commonIcon, so
        // rebinding the same sticker keeps its current image.
        if (icon.length() > 0 && !icon.equals(stickerIcon.getTag(R.id.commonIcon))) {
            Glide.with(mContext).load(icon).crossFade().into(stickerIcon);
        }
        setStickerTag(stickerItem);
        // Must follow setStickerTag, which clears commonIcon; in the other order the cached path
        // would be lost and every rebind would reload.
        stickerIcon.setTag(R.id.commonIcon, icon);
        int isVisible = stickerItem.isSelected() ? View.VISIBLE : View.GONE;
        imgSelect.setVisibility(isVisible);
    }
}
