/*
 * Displays a list of ResultCardData items as result cards in a RecyclerView, choosing one of three
 * layouts per item. The item's card type ordinal serves as the view type: getItemViewType produces
 * it, onCreateViewHolder maps it to an ad, mix or common holder, and onBindViewHolder repeats the
 * same mapping to cast the holder and pick a binder. The two mappings must stay identical, or a
 * holder of one class reaches the binder of another and the cast throws. The list passed to the
 * constructor is held by reference and read by position on every count and bind.
 */
package dotc.function.cpucool.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.camera.internal.ResultCardData;

import dotc.function.cpucool.R;
import dotc.function.cpucool.view.card.model.BaseCardData;

import java.util.List;

public class CleanResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared with the caller; getItemCount reports its size and each binder reads the
     * item at the bound position.
     */
    private final List<ResultCardData> mValues;
    private ListSizeChangeListener listSizeChangeListen;

    public interface ListSizeChangeListener {
    }

    public CleanResultAdapter(List<ResultCardData> mValues, ListSizeChangeListener listSizeChangeListen) {
        this.mValues = mValues;
        this.listSizeChangeListen = listSizeChangeListen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        View view;
        // JoinUs and DeepClean share the mix layout; every other card type not named here falls
        // through to the common layout.
        if (BaseCardData.CardType.AD.ordinal() == viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_result_card_ad, parent, false);
            holder = new ViewHolderAD(view);
        } else if (BaseCardData.CardType.JoinUs.ordinal() == viewType ||
                BaseCardData.CardType.DeepClean.ordinal() == viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_result_card_mix, parent, false);
            holder = new ViewHolderMix(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_result_card_common, parent, false);
            holder = new ViewHolderCommon(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal doubles as the view type, so reordering the CardType constants changes
        // these numbers but keeps both mappings consistent.
        ResultCardData data = mValues.get(position);
        return data.getCardType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-derives the type from the data rather than from the holder, so the item at this
        // position must still have the type the holder was created for.
        int viewType = getItemViewType(position);
        if (BaseCardData.CardType.AD.ordinal() == viewType) {
            bindVIewHolderAd((ViewHolderAD) holder, position);
        } else if (BaseCardData.CardType.JoinUs.ordinal() == viewType ||
                BaseCardData.CardType.DeepClean.ordinal() == viewType) {
            bindVIewHolderMix((ViewHolderMix) holder, position);
        } else {
            bindVIewHolderCommon((ViewHolderCommon) holder, position);
        }
    }

    private void bindVIewHolderAd(ViewHolderAD holder, final int position) {
        ResultCardData resultModelItems = mValues.get(position);
        // wait to set
    }

    private void bindVIewHolderCommon(ViewHolderCommon holder, final int position) {
        ResultCardData resultModelItems = mValues.get(position);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each bind overwrites icon, title, content and button text, so a recycled holder shows
        // nothing from its previous item in these views.
        holder.ivIconTitle.setImageResource(resultModelItems.getIconRes());

        // Passes the ordinal of the item's background type, which initIconBg compares against
        // CardType ordinals.
        initIconBg(holder, resultModelItems.getBackgroundType().ordinal());

        holder.tvTitle.setText(resultModelItems.getTitle());

        holder.tvContent.setText(resultModelItems.getContent());

        holder.tvButton.setText(resultModelItems.getButtonText());

    }

    /**
     * Sets a background color for three matching ordinals only; for any other value no background
     * is set, so a recycled holder keeps the one it had before.
     */
    private void initIconBg(ViewHolderCommon holder, int type) {

        if (BaseCardData.CardType.Notifications.ordinal() == type) {
            holder.ivIconTitle.setBackgroundResource(R.color.clean_result_bg_notification);
        } else if (BaseCardData.CardType.BatteryGuard.ordinal() == type) {
            holder.ivIconTitle.setBackgroundResource(R.color.clean_result_bg_battery_guard);
        } else if (BaseCardData.CardType.Optimization.ordinal() == type) {
            holder.ivIconTitle.setBackgroundResource(R.color.clean_result_bg_optimization);
        }

    }

    private void bindVIewHolderMix(ViewHolderMix holder, final int position) {
        ResultCardData resultModelItems = mValues.get(position);

        holder.ivIconTitle.setImageResource(resultModelItems.getIconRes());
        holder.tvTitle.setText(resultModelItems.getTitle());
        holder.tvContent.setText(resultModelItems.getContent());
        // The mix card is the only layout with a second image, filled from the item's content icon
        // resource.
        holder.ivIconContent.setImageResource(resultModelItems.getContentIconRes());
        holder.tvButton.setText(resultModelItems.getButtonText());

    }

    @Override
    public int getItemCount() {
        // Count equals the list size exactly; no extra rows are added.
        return mValues.size();
    }

    public class ViewHolderMix extends RecyclerView.ViewHolder {
        public final View mView;

        public final TextView tvTitle;
        public final TextView tvContent;
        public final Button tvButton;
        public final ImageView ivIconTitle;
        public final ImageView ivIconContent;

        public ViewHolderMix(View view) {
            super(view);
            mView = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvButton = (Button) view.findViewById(R.id.btn_ok);
            ivIconTitle = (ImageView) view.findViewById(R.id.iv_icon_title);
            ivIconContent = (ImageView) view.findViewById(R.id.iv_icon_bg);
        }
    }

    public class ViewHolderCommon extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView tvTitle;
        public final TextView tvContent;
        public final TextView tvButton;
        public final ImageView ivIconTitle;

        public ViewHolderCommon(View view) {
            super(view);
            mView = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            // Button extends TextView, so the same btn_ok view is cast to Button in ViewHolderMix
            // and to TextView here, and both casts succeed.
            tvButton = (TextView) view.findViewById(R.id.btn_ok);
            ivIconTitle = (ImageView) view.findViewById(R.id.iv_icon_title);
        }
    }

    public class ViewHolderAD extends RecyclerView.ViewHolder {
        public final View mView;
        public final FrameLayout parentLayout;

        public ViewHolderAD(View view) {
            super(view);
            mView = view;
            // Only the container is looked up; the ad binder sets nothing into it yet.
            parentLayout = (FrameLayout) view.findViewById(R.id.item_card_view);
        }
    }
}
