/*
 * Lists installed stickers for management, binding each StickerItem to a StickerMangeItemVH
 * together with the current manage mode and a comma-joined list of bundled sticker asset names.
 * Row callbacks either delete the sticker's files and its id in the usage-record preference, or
 * move the sticker to the front. Both paths write the changed list back through
 * DownloadStats.saveStickerList, and setManageType switches the mode and redraws all rows.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.StickerManagerActivity;
import com.rendalia.camera.adapters.viewholders.StickerMangeItemVH;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.internal.DownloadStats;
import com.rendalia.camera.internal.PrefUtils;

import java.io.File;
import java.io.IOException;

public class StickerManageAdapter extends BaseAdapter<StickerItem, StickerMangeItemVH> {

    /**
     * Starts in DELETE mode until setManageType supplies another.
     */
    private StickerManagerActivity.MANAGETYPE mType = StickerManagerActivity.MANAGETYPE.DELETE;
    private String localFiles;


    public StickerManageAdapter(Context ctx) {
        super(ctx);
        localFiles = getLocalFiles(ctx);
    }

    /**
     * Joins the names under the sticker assets folder as "a,b," with a trailing comma, leaving out
     * the last two names the listing returns; e.g. five names yield the first three, and two or
     * fewer yield an empty string. On IOException the result is also empty.
     */
    private String getLocalFiles(Context ctx) {
        String[] list = new String[0];
        StringBuffer stringBuffer = new StringBuffer();
        try {
            list = ctx.getAssets().list("sticker");
            for (int i = 0; i < list.length - 2; i++) {
                stringBuffer.append(list[i] + ",");
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuffer.toString();
    }

    @Override
    public void onBindViewHolder(StickerMangeItemVH holder, final int position) {
        // bindViewHolderData in this class does nothing, so row content is set by bindView here.
        super.onBindViewHolder(holder, position);
        holder.bindView(getItemAt(position), mType, localFiles);

        holder.setOnStickerMangeClickListener(new StickerMangeItemVH.StickerMangeClickListener() {
            @Override
            public void onDeleteClick() {
                if (getmData() != null) {
                    boolean isSuccess;
                    String filePath = DownloadStats.getStickerPath(getItemAt(position).getId() + "");
                    String zipPath = DownloadStats.getStickerZipPath(getItemAt(position).getId() + "");
                    // The zip is deleted regardless, but only the result of deleting the unpacked
                    // path decides whether the row is removed.
                    DownloadStats.deleteFile(new File(zipPath));
                    isSuccess = DownloadStats.deleteFile(new File(filePath));


                    String usedS = PrefUtils.getString2(CameraApp.getAppContext(), "Pre_Key_Sticker_Use_Recod", "20009,20019,20026,");
                    String temp = getItemAt(position).getId() + ",";
                    // The id is removed together with its trailing comma, e.g. "5,8," minus "8,"
                    // leaves "5,".
                    if (usedS.contains(temp)) {
                        String s = usedS.replace(temp, "");
                        PrefUtils.putString(CameraApp.getAppContext(), "Pre_Key_Sticker_Use_Recod", s);
                    }

                    if (isSuccess) {
                        // The list is saved only after a successful delete, so a failed delete
                        // leaves the row and the stored list unchanged.
                        getmData().remove(position);
                        notifyDataSetChanged();
                        DownloadStats.saveStickerList(mCtx, getmData(), 0);
                    }
                }
            }

            @Override
            public void onMoveTopClick() {
                // Moving the item to index 0 shifts every earlier item down by one before the full
                // redraw and save.
                StickerItem stickerItem = getmData().get(position);
                getmData().remove(position);
                getmData().add(0, stickerItem);
                notifyDataSetChanged();


                DownloadStats.saveStickerList(mCtx, getmData(), 0);
            }
        });

    }

    @Override
    protected void bindViewHolderData(StickerMangeItemVH holder, StickerItem data) {

    }

    @Override
    public StickerMangeItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_manage_item, parent, false);
        return new StickerMangeItemVH(rootView);
    }

    public void setManageType(StickerManagerActivity.MANAGETYPE type) {
        if (type != null) {
            mType = type;
            notifyDataSetChanged();
        }
    }

    public StickerManagerActivity.MANAGETYPE getmType() {
        return mType;
    }
}
