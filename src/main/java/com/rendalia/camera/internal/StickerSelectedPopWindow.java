/*
 * Bottom popup that lists stickers; picking one reports a file path to an OnStickerSelectListener.
 * The constructor builds the group, hooks the close button to dismiss, and sizes the window full
 * width and 600 px high with a translucent background. It also installs an item click listener on
 * the group's adapter. setStickerData replaces the adapter's data and refreshes it. On a click,
 * the listener builds the path from the item alone or from the adapter's resource folder plus the
 * item's path.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.model.StickerModel;
import com.rendalia.camera.widgets.StickerSelectedPopGroup;

import java.io.File;

import org.dragonboy.alog.ALog;

public class StickerSelectedPopWindow extends BasePopupWindow {
    private StickerSelectedPopGroup stickerGroup;
    /**
     * Taken from the group once; if the group supplies none, both item clicks and data updates are
     * skipped.
     */
    private final StickerSelectedPopGroup.StickerSelectedAdapter stickerAdapter;
    private RelativeLayout closeButton;
    private OnStickerSelectListener selectListener;

    public StickerSelectedPopWindow(Context context) {
        super(context);
        stickerGroup = new StickerSelectedPopGroup(context);
        closeButton = (RelativeLayout) stickerGroup.findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ALog.e("TAG", 2, "关闭了");
            }
        });

        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(stickerGroup);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(600);
        Drawable drawable = stickerGroup.getResources().getDrawable(R.drawable.sticker_selected_bg_custom);
        // mutate() keeps the 245 alpha from changing other drawables loaded from the same
        // resource.
        drawable.mutate().setAlpha(245);
        setBackgroundDrawable(drawable);

        stickerAdapter = stickerGroup.getStickerSelecteadAdapter();
        if (stickerAdapter != null) {
            stickerAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter adapter, Object t, int position) {
                    // Only non-null StickerItem.Res items from this adapter type are handled; any
                    // other click does nothing.
                    if (t != null && adapter instanceof StickerSelectedPopGroup.StickerSelectedAdapter
                            && t instanceof StickerItem.Res) {
                        StickerSelectedPopGroup.StickerSelectedAdapter stickerAdapter = (StickerSelectedPopGroup.StickerSelectedAdapter) adapter;
                        String path = stickerAdapter.getResPath();
                        // The listener field is read at click time, so a listener set after
                        // construction still takes effect; with none set, the click is dropped.
                        if (selectListener != null) {
                            // COMMON stickers already carry a full path. For other types the item
                            // path is joined to the adapter's folder, so folder "/a/b" and item
                            // "c.png" give "/a/b/c.png".
                            String filePath = stickerAdapter.getStickerSelectType() == StickerModel.StickerSelectType.COMMON
                                    ? ((StickerItem.Res) t).getPath() : path + File.separator + ((StickerItem.Res) t).getPath();
                            selectListener.onStickerSelected(filePath);
                        }
                    }
                }
            });
        }
    }

    public void setStickerData(StickerItem stickers) {
        if (stickerAdapter != null) {
            stickerAdapter.setResData(stickers);
            // notifyDataSetChanged redraws the whole list for the new data.
            stickerAdapter.notifyDataSetChanged();
        }

    }

    public void setOnStickerSelectListener(OnStickerSelectListener selectListener) {
        // A null argument keeps the current listener rather than clearing it.
        if (selectListener != null) {
            this.selectListener = selectListener;
        }
    }

    public interface OnStickerSelectListener {
        void onStickerSelected(String path);
    }
}
