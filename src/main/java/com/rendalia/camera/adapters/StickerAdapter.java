/*
 * Backs a RecyclerView of sticker entries: setList supplies the list, onCreateViewHolder inflates
 * one shared item layout, and onBindViewHolder hands each StickerItem to a StickerViewHolder and
 * installs a click handler. The adapter tracks a single selected item in lastSelcetedItem,
 * clearing the previous item's selected flag when a new one is clicked or set, and resumeSelect
 * clears it entirely. Download callbacks find an item by content id through getRecommendPostion or
 * getPostion and then update its progress, state or ad flag. getItemViewType and the id lookups
 * read list without a null check, so they expect setList to have run first.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.viewholders.StickerViewHolder;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.model.StickerModel;
import com.rendalia.camera.internal.DownloadStats;

import java.util.List;

import org.dragonboy.alog.ALog;

public class StickerAdapter extends
        RecyclerView.Adapter<StickerViewHolder> {

    private final Context mContext;
    public OnItemClickListener onItemClickListener;
    public StickerItem lastSelcetedItem;
    public List<StickerItem> list;

    public StickerAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list is ignored so the earlier list stays shown; a non-null list is kept by reference
     * and triggers a full redraw.
     */
    public void setList(List<StickerItem> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * A null listener is ignored, so once set the listener cannot be cleared through this method.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            onItemClickListener = listener;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the item's select type, which onCreateViewHolder
        // compares against RECOMMEND.
        return list.get(position).getStickerSelectType().ordinal();
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_common_item, parent, false);
        StickerViewHolder vh = new StickerViewHolder(v, mContext);
        // Holders for RECOMMEND rows are marked non-recyclable, so such a row keeps its own holder
        // instead of being reused for another position.
        if (viewType == StickerModel.StickerSelectType.RECOMMEND.ordinal()) {
            vh.setIsRecyclable(false);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        // Skips binding for a null list or a position past its end; e.g. with 3 items, position 3
        // fails 3 >= 4 and nothing is bound.
        if (list != null && list.size() >= position + 1) {
            holder.bindData(list.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler clears the previous item's flag and records the new item, but
                    // does not set the new item's selected flag itself.
                    if (lastSelcetedItem != null) {
                        lastSelcetedItem.setSelected(false);
                    }
                    // position is the one captured at bind time, so if the list changes without a
                    // rebind the click refers to whatever now sits at that index.
                    lastSelcetedItem = list.get(position);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(StickerAdapter.this, list.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Only items with a recommend entry are matched; a miss (-1) is logged and otherwise ignored.
     * No notify call follows, so the new progress appears only on the next redraw.
     */
    public void updateProgress(String contentId, int progress) {
        int postion = getRecommendPostion(contentId);
        ALog.i("sticker_down", 4, "updateProgress__" + postion);
        if (postion != -1) {
            list.get(postion).setProgress(progress);
            list.get(postion).setDownloadState(1);
        }
    }

    public void downLoadSuccess(String contentId) {
        int postion = getRecommendPostion(contentId);
        if (postion != -1) {
            list.get(postion).setDownloadState(2);
            // On success the item takes its display count, name and id from its recommend entry,
            // with the count formatted through DownloadStats.
            list.get(postion).setRes(DownloadStats.formatCount(list.get(postion).getRecommend().getCount()));
            list.get(postion).setName(list.get(postion).getRecommend().getName());
            list.get(postion).setId(list.get(postion).getRecommend().getId());
            notifyDataSetChanged();
        }
    }

    /**
     * Uses getPostion, which also matches items without a recommend entry by their own id.
     */
    public void loadingAdEnd(String contentId) {
        int postion = getPostion(contentId);
        if (postion != -1) {
            list.get(postion).setLoadingAd(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Failure sets state 3 and redraws; unlike updateProgress, an item matched by its own id
     * counts here too.
     */
    public void downLoadFail(String contentId) {
        int postion = getPostion(contentId);
        if (postion != -1) {
            list.get(postion).setDownloadState(3);
            notifyDataSetChanged();
        }
    }

    /**
     * Compares contentId with the decimal string of an id; an item with a recommend entry is
     * matched only on the recommend id, never its own. indexOf returns the first equal element, so
     * with duplicates the earlier index wins, and -1 means no match.
     */
    public int getPostion(String contentId) {
        for (StickerItem item : list) {
            if (item == null) {
                continue;
            }
            if (item.getRecommend() == null) {
                if (contentId.equals("" + item.getId())) {
                    return list.indexOf(item);
                }
            } else {
                if (contentId.equals("" + item.getRecommend().getId())) {
                    return list.indexOf(item);
                }
            }
        }
        return -1;
    }

    public int getRecommendPostion(String contentId) {
        for (StickerItem item : list) {
            if (item != null && item.getRecommend() != null && contentId.equals("" + item.getRecommend().getId())) {
                return list.indexOf(item);
            }
        }
        return -1;
    }

    /**
     * Clears the selection and redraws every row so no item appears selected.
     */
    public void resumeSelect() {
        if (lastSelcetedItem != null) {
            lastSelcetedItem.setSelected(false);
        }
        lastSelcetedItem = null;
        notifyDataSetChanged();
    }

    /**
     * A null item clears the old item's flag but leaves lastSelcetedItem still pointing at that
     * old item.
     */
    public void setLastSelcetedItem(StickerItem item) {
        if (this.lastSelcetedItem != null) {
            this.lastSelcetedItem.setSelected(false);
        }
        if (item != null) {
            this.lastSelcetedItem = item;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, StickerItem item, int position);
    }
}
