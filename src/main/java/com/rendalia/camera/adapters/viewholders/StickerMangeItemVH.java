/*
 * Binds one row of the sticker management list and exposes its two action buttons. bindView
 * decodes the icon bitmap from the sticker's own folder under the sticker root, shows the name,
 * and reveals at most one button depending on the manage mode. Clicks are forwarded to a
 * StickerMangeClickListener that receives no row data, so the caller must capture which item a
 * listener belongs to.
 */
package com.rendalia.camera.adapters.viewholders;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.StickerManagerActivity;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.widgets.RoundCornerImageView;

import java.io.File;

import org.dragonboy.alog.ALog;

public class StickerMangeItemVH extends RecyclerView.ViewHolder {

    private final ImageButton btnDelete;
    private final ImageButton btnMoveTop;
    private final TextView tvName;
    private final RoundCornerImageView ivIcon;


    public StickerMangeItemVH(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_sticker_name);
        ivIcon = itemView.findViewById(R.id.iv_sticker_icon);
        btnDelete = itemView.findViewById(R.id.iv_btn_delete);
        btnMoveTop = itemView.findViewById(R.id.iv_btn_move_top);
    }

    public void bindView(final StickerItem stickerItem, StickerManagerActivity.MANAGETYPE type, String extedit) {
        if (stickerItem == null) {
            return;
        }
        // The icon path is rootDir, then the sticker id folder, then the icon file name; the
        // bitmap is decoded synchronously on the calling thread.
        String icon = Constants.StickerPath.rootDir + File.separator + stickerItem.getId() + File.separator + stickerItem.getIcon();
        ivIcon.setImageBitmap(BitmapFactory.decodeFile(icon));
        ALog.d("mu_mu", 2, "text:"+stickerItem.getName());
        tvName.setText(stickerItem.getName());
        int isDeleteVisibility = View.GONE;
        int isMoveTopdVisibility =View.GONE;
        if(type == StickerManagerActivity.MANAGETYPE.DELETE){
            // In delete mode the button shows only when extedit is non-null and does not contain
            // the sticker's name, so stickers whose names appear there get no delete button, and a
            // null extedit hides every delete button.
            isDeleteVisibility = (extedit!=null&&extedit.indexOf(stickerItem.getName()) ==-1) ? View.VISIBLE: View.GONE;
        }else if(type == StickerManagerActivity.MANAGETYPE.MOVETOP){
            isMoveTopdVisibility = View.VISIBLE;
        }
        btnDelete.setVisibility(isDeleteVisibility);
        btnMoveTop.setVisibility(isMoveTopdVisibility);
    }

    public void setOnStickerMangeClickListener(final StickerMangeClickListener listener) {
        // A null listener returns early and leaves any previously set click listeners in place.
        if (listener == null) {
            return;
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick();
            }
        });
        btnMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoveTopClick();
            }
        });
    }

    public interface StickerMangeClickListener {

        void onDeleteClick();

        void onMoveTopClick();
    }


}
