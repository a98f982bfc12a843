/*
 * Keeps the ordered list of offered sticker packs as one comma-terminated id string in prefs, and
 * builds the sticker strip from it. record appends a downloaded pack. loadLocal reads the list
 * back and keeps only ids whose folder holds at least sticker-1.png. loadStickerConfig adds
 * recommended, store and settings cells around that list. saveStickerList overwrites the list from
 * a reordered strip. All callbacks run synchronously before the calling method returns.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.activity.StoreStickersDetailActivity;
import com.rendalia.camera.activity.StoreStickersListActivity;
import com.rendalia.camera.Constants;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.model.StickerModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs on disk: each is a folder Constants.StickerPath.rootDir/<id>/ of images
 * sticker-1.png ... sticker-n.png. The use record in prefs lists the packs the editor offers.
 */
public class DownloadStats {
    /**
     * Prefs key of the use record, a string in which every id is followed by a comma, such as
     * "20009,20019,".
     */
    private static final String KEY_STICKER_USE_RECORD = "Pre_Key_Sticker_Use_Recod";
    /**
     * Used until the record is first written: three pack ids, in this order.
     */
    private static final String STICKER_DEFAULT_RECORD = "20009,20019,20026,";

    /**
     * Receives the packs found on disk, in record order.
     */
    public interface LoadCallback {
        void loadComplete(List<StickerItem> local);
    }

    /**
     * Receives the whole strip built by loadStickerConfig, with the store cell first and the
     * settings cell last.
     */
    public interface DownloadListener {
        void loadComplete(List<StickerItem> list);
    }

    /**
     * Folder of an unpacked pack, rootDir/<id>; fill looks for its images here.
     */
    public static String getStickerPath(String id) {
        return Constants.StickerPath.rootDir + File.separator + id;
    }

    public static String getStickerZipPath(String id) {
        // The downloaded zip, <id>.zip in a "sticker" folder under the PathUtils root, kept apart
        // from the unpacked folder.
        return PathUtils.buildPath("sticker" + File.separator + id + ".zip");
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(File file) {
        // Works like FileUtils.delete: children first, then the file itself; true when nothing is
        // left.
        return FileUtils.delete(file.getAbsolutePath());
    }

    /**
     * Builds the image names of a pack: 3 gives sticker-1.png, sticker-2.png and sticker-3.png,
     * and 0 or less gives an empty list.
     */
    public static List<StickerItem.Res> formatCount(int count) {
        List<StickerItem.Res> res = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            res.add(new StickerItem.Res("sticker-" + i + ".png"));
        }
        return res;
    }

    /** Records a downloaded item; a sticker pack (type 1) joins the packs the editor offers. */
    public static void record(String fileName, int type) {
        // Items of any other type leave the record unchanged.
        if (type != 1) {
            return;
        }
        String used = PrefUtils.getString(CameraApp.getAppContext(), KEY_STICKER_USE_RECORD, STICKER_DEFAULT_RECORD);
        // The leading comma makes every id sit between two commas, so only whole ids match. For
        // example, 2001 is not mistaken for 20019, because ",2001," is not in ",20009,20019,". An
        // id already listed is not added twice.
        if (!("," + used).contains("," + fileName + ",")) {
            // New packs go to the end, so they appear last among the local packs.
            PrefUtils.putString(CameraApp.getAppContext(), KEY_STICKER_USE_RECORD, used + fileName + ",");
        }
    }

    /**
     * The packs of the use record that are on disk, in its order.
     */
    public static void loadLocal(LoadCallback callback) {
        List<StickerItem> local = new ArrayList<>();
        String used = PrefUtils.getString(CameraApp.getAppContext(), KEY_STICKER_USE_RECORD, STICKER_DEFAULT_RECORD);
        // split drops the trailing empty piece, and the digit check skips any other stray text, so
        // "20009,,x," yields only 20009.
        for (String id : used.split(",")) {
            if (id.matches("\\d+")) {
                StickerItem item = new StickerItem();
                item.setId(Integer.parseInt(id));
                item.setName(id);
                // A pack without sticker-1.png on disk is left out of the result but stays in the
                // record, so it shows again once its folder is filled.
                if (fill(item)) {
                    local.add(item);
                }
            }
        }
        callback.loadComplete(local);
    }

    private static boolean fill(StickerItem item) {
        int count = 0;
        // Counts consecutive images from sticker-1.png and stops at the first gap. With sticker-1,
        // 2 and 4 present the count is 2, and sticker-4.png is not offered.
        while (new File(getStickerPath(item.getId() + ""), "sticker-" + (count + 1) + ".png").exists()) {
            count++;
        }
        item.setRes(formatCount(count));
        item.setIcon("sticker-1.png");
        return count > 0;
    }

    /**
     * The sticker strip: the cell that opens the sticker store, the local packs, the packs the
     * config recommends that are not on disk yet, then the cell that opens sticker management.
     */
    public static void loadStickerConfig(final DownloadListener listener) {
        // loadLocal calls back at once, so the listener has already run when this method returns.
        loadLocal(new LoadCallback() {
            @Override
            public void loadComplete(List<StickerItem> local) {
                List<String> ids = new ArrayList<>();
                for (StickerItem item : local) {
                    ids.add(item.getId() + "");
                }
                // Recommended packs already on disk are skipped by id, so each pack appears only
                // once. The others keep the config's order after the local packs.
                for (StoreItemBean bean : AppConfig.getConfig(CameraApp.getAppContext()).getRecommendStickers()) {
                    if (!ids.contains(bean.getId() + "")) {
                        StickerItem item = new StickerItem(StickerModel.StickerSelectType.RECOMMEND);
                        item.setRecommend(bean);
                        local.add(item);
                    }
                }
                // The store cell is inserted at index 0 after everything else is added, giving
                // [STORE, local packs, recommended packs, SETTINGS].
                local.add(0, new StickerItem(StickerModel.StickerSelectType.STORE));
                local.add(new StickerItem(StickerModel.StickerSelectType.SETTINGS));
                listener.loadComplete(local);
            }
        });
    }

    public static void saveStickers(Context context, List<StickerItem> list) {
        // saveStickers and saveStickerItems both write through saveStickerList with type 0.
        saveStickerList(context, list, 0);
    }

    public static void saveStickerItems(Context context, List<StickerItem> list) {
        saveStickerList(context, list, 0);
    }

    /**
     * Writes the packs' order to the use record; cells that are no pack are left out.
     */
    public static void saveStickerList(Context context, List<StickerItem> list, int type) {
        StringBuilder used = new StringBuilder();
        for (StickerItem item : list) {
            // Only cells of type STICKER are written, in the list's order; every other cell is
            // dropped.
            if (item.getStickerSelectType() == StickerModel.StickerSelectType.STICKER) {
                used.append(item.getId()).append(',');
            }
        }
        // Replaces the record instead of merging: packs missing from the list leave it, and an
        // empty list stores an empty record.
        PrefUtils.putString(context, KEY_STICKER_USE_RECORD, used.toString());
    }

    /**
     * Opens the downloaded sticker pack: from the store home (12) a photo is picked to put it on;
     * from the editor the store screens close and the editor shows it.
     */
    public static void openSticker(Activity activity, int startFrom) {
        // 12 marks a start from the store home; any other value is treated as a start from the
        // editor.
        if (startFrom == 12) {
            PhotoSelectActivity.jump2PhotoSelectActivity(activity, PhotoSelectActivity.FROM_STICKER_STORE);
        } else {
            // Closes the store list and detail screens so that whatever lies beneath them shows
            // again.
            ActivityStackManager.getInstance().finishActivityByClass(StoreStickersListActivity.class);
            ActivityStackManager.getInstance().finishActivityByClass(StoreStickersDetailActivity.class);
        }
    }
}
