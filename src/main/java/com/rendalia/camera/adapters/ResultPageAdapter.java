/*
 * Builds a result page as a vertical stack of mixed cards, each described by a BaseCardData whose
 * card type picks the holder class. getItemViewType returns the position itself, so
 * onCreateViewHolder receives the index, reads the card data stored there and creates a holder for
 * that one card. onBindViewHolder then asks the card to initialize its views.
 * setLastItemMarginBottom adjusts margins by position, and upadate swaps the whole card list.
 */
package com.rendalia.camera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.internal.AdCardData;
import com.common.internal.AdCardHolder;
import com.rendalia.camera.internal.BaseViewHolder;
import com.rendalia.camera.internal.BoosterCollageCardData;
import com.common.internal.BoosterCollageCardHolder;
import com.rendalia.camera.internal.BoosterCpuCardData;
import com.common.internal.BoosterCpuCardHolder;
import com.rendalia.camera.internal.BoosterEditCardData;
import com.common.internal.BoosterEditCardHolder;
import com.rendalia.camera.internal.BoosterPosterCardData;
import com.common.internal.BoosterPosterCardHolder;
import com.rendalia.camera.internal.BoosterRateCardData;
import com.common.internal.BoosterRateCardHolder;
import com.rendalia.camera.internal.BoosterSecurityCardData;
import com.rendalia.camera.internal.OpenPermissionCardData;
import com.common.internal.OpenPermissionCardHolder;
import com.rendalia.camera.internal.PhotoCardData;
import com.rendalia.camera.internal.RateCardData;
import com.common.internal.RateCardHolder;
import com.rendalia.camera.internal.SecurityCardHolder;
import com.rendalia.camera.resultpage.PhotoCard;
import com.rendalia.camera.resultpage.data.BaseCardData;

import java.util.ArrayList;
import java.util.List;

public class ResultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;//首部
    public static final int TYPE_FOOTER = 1;//脚部
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_RESULT = 3;

    private List<BaseCardData> mDatas;
    private Context mContext;
    private int mShareType;
    RESULTTYPE resulttype;


    public ResultPageAdapter(Context context, List<BaseCardData> list, int shareType, RESULTTYPE resulttype) {
        // mDatas is always null at this point, so a new list is created and filled from the
        // caller's items. Later edits to the caller's list do not show unless upadate is called.
        if (mDatas == null)
            mDatas = new ArrayList<>();
        this.mShareType = shareType;
        this.resulttype = resulttype;
        mDatas.addAll(list);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, e.g. position 3 gives type 3. Each position
        // therefore has its own type, and a holder is only reused at the position it was created
        // for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        BaseViewHolder baseCard = null;
        BaseCardData baseCardData = (BaseCardData) mDatas.get(i);
        // Each case casts the data to the class matching its card type and passes the context.
        // Photo cards also get the share type, and most booster and rate cards get the result
        // type.
        switch (baseCardData.getCardType()) {

            case NONE:
                baseCard = null;
                break;

            case AD:
                baseCard = new AdCardHolder(mContext, (AdCardData) baseCardData);
                break;

            case PHOTO:
                baseCard = new PhotoCard(mContext, (PhotoCardData) baseCardData, mShareType);
                break;

            case BOOSTER_RATE:
                baseCard = new BoosterRateCardHolder(mContext, (BoosterRateCardData) baseCardData, resulttype);
                break;

            case BOOSTER_CPU:
                baseCard = new BoosterCpuCardHolder(mContext, (BoosterCpuCardData) baseCardData, resulttype);
                break;

            case BOOSTER_SECURITY:
                baseCard = new SecurityCardHolder(mContext, (BoosterSecurityCardData) baseCardData, resulttype);
                break;

            case BOOSTER_POSTER:
                baseCard = new BoosterPosterCardHolder(mContext, (BoosterPosterCardData) baseCardData, resulttype);
                break;

            case BOOSTER_COLLAGE:
                baseCard = new BoosterCollageCardHolder(mContext, (BoosterCollageCardData) baseCardData, resulttype);
                break;

            case BOOSTER_EDIT:
                baseCard = new BoosterEditCardHolder(mContext, (BoosterEditCardData) baseCardData, resulttype);
                break;

            case RATE:
                baseCard = new RateCardHolder(mContext, (RateCardData) baseCardData, resulttype);
                break;

            // This is the last case, so no break is needed. A card type that matches no case also
            // leaves baseCard null.
            case OPEN_PERMISSION:
                baseCard = new OpenPermissionCardHolder(mContext, (OpenPermissionCardData) baseCardData);

        }
        // A NONE card leaves baseCard null and gets an empty view.
        if (baseCard == null)
            return new MyViewHolder(new View(mContext), null);
        View view = baseCard.getView(parent);
        // Margins are applied once, when the holder is created, using the index that the view type
        // carried.
        setLastItemMarginBottom(view, i);
        return new MyViewHolder(view, baseCard);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder vh = ((MyViewHolder) holder);
        // Empty holders from null cards have nothing to initialize; real cards run initViews on
        // every bind.
        if (vh.mBaseCard != null)
            vh.mBaseCard.initViews();
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Pairs the card's view with its card object so that onBindViewHolder can reach the card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder mBaseCard;

        public MyViewHolder(View itemView, BaseViewHolder baseCard) {
            super(itemView);
            this.mBaseCard = baseCard;
        }
    }

    private void setLastItemMarginBottom(View itemView, int i) {
        if (i >= 0 && i < mDatas.size()) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (layoutParams == null)
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Side and vertical spacing both come from the same dimension resource.
            int paddingLeft = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
            int paddingVertical = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
            if (mDatas.get(i).cardType != BaseCardData.CardType.AD) {
                layoutParams.setMargins(paddingLeft, paddingVertical, paddingLeft, 0);
            }
            // This if/else sets the final top and side margins for every index. On a page whose
            // share type is not -1, the first item lies flush; every other item gets side and top
            // margins with no bottom margin.
            if (i == 0 && mShareType != -1) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(paddingLeft, paddingVertical, paddingLeft, 0);
            }

            // The last item also gets a bottom margin. With a single card and shareType not -1,
            // this rule overrides the flush first-item rule and gives full margins.
            if (i == mDatas.size() - 1) {
                layoutParams.setMargins(paddingLeft, paddingVertical, paddingLeft, paddingVertical);
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces all cards. With null the list is emptied.
     */
    public void upadate(List<BaseCardData> mResultDataList) {
        // Clearing first makes the list hold exactly the new cards; the list object itself is
        // kept.
        this.mDatas.clear();
        if (mResultDataList != null) {
            this.mDatas.addAll(mResultDataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Passed unchanged to the booster, security and rate card holders.
     */
    public enum RESULTTYPE {
        JUNKCLEAN, SHARE, CPUCOOL, SECURITY
    }

}
