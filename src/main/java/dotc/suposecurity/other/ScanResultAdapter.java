/*
 * Shows scan results as a list of cards in a RecyclerView, one card per ScanItem, with one of
 * three layouts picked from the item's type string. getItemViewType maps each type to a layout and
 * onCreateViewHolder inflates it. onBindViewHolder stores the holder in a shared field (head,
 * privacy or other), and the set* helpers then fill that field with text, icons and click
 * handlers. A click on a card goes to ItemClickListener with the type string kept in the view tag;
 * the action buttons on danger cards go to ProcessDangerListener. The privacy card embeds a small
 * grid whose adapter and decoration read the shared privacyApps list filled during binding.
 */
package dotc.suposecurity.other;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.camera.internal.ScanItem;
import com.yellow.security.entity.info.AppInfo;

import dotc.suposecurity.info.AppEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import li.huang.suposecurity.R;

public class ScanResultAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    /**
     * Each constant's ordinal is the view type number that getItemViewType returns and
     * onCreateViewHolder checks, so both sides stay consistent if the constants are reordered.
     */
    public enum ITEM_TYPE{
        DANGER,
        PRIVACY,
        OTHER;
    };

    private final LayoutInflater mInflater;
    private List<ScanItem> mDatas = null;
    private ProcessDangerListener mProcessListener;
    private Context mContext;
    private ItemClickListener mClickListener;
    /**
     * Holders of the most recently bound card of each kind. onBindViewHolder sets one of these
     * before calling the helper that fills it, so the helpers only work when called from there.
     */
    private OtherViewHolder other;
    private PrivacyViewHolder privacy;
    private HeadViewHolder head;
    private View headView;
    private View OtherView;
    /**
     * Up to four apps from the last bound privacy card, shared by reference with PrivacyAdapter
     * and GridItemDecoration.
     */
    private List<AppInfo> privacyApps;
    private AppEntity.ProcessType mType;
    private View privacyView;

    public void setOnItemClickListener(ItemClickListener listener){
        mClickListener = listener;
    }

    public void setOnProcessDangerListener(ProcessDangerListener listener){
        mProcessListener = listener;
    }

    /**
     * The list is stored as given, not copied, so changes the caller makes to it show up on the
     * next bind.
     */
    public ScanResultAdapter(Context context, List<ScanItem> datas, AppEntity.ProcessType type){
        mDatas = null;
        mClickListener = null;
        mProcessListener = null;
        privacyApps = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is the ordinal from getItemViewType. The inflated root gets this adapter as its
        // click listener, which passes the root's tag to ItemClickListener.
        if(viewType == ITEM_TYPE.DANGER.ordinal()){
            headView = mInflater.inflate(R.layout.item_scan_protection, parent, false);
            headView.setOnClickListener(this);
            holder = new HeadViewHolder(headView);
        }else if(viewType == ITEM_TYPE.PRIVACY.ordinal()){
            privacyView = mInflater.inflate(R.layout.item_scan_privacy, parent, false);
            privacyView.setOnClickListener(this);
            holder = new PrivacyViewHolder(privacyView);
        }else{
            OtherView = mInflater.inflate(R.layout.item_scan_result, parent, false);

            OtherView.setOnClickListener(this);
            holder = new OtherViewHolder(OtherView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Runs before any early return so every bound card has its margins set again after
        // recycling. The last card also gets a bottom margin; every other card gets top and side
        // margins only.
        if(position == mDatas.size()-1){
            setLastItemMarginBottom(holder.itemView);
        }else{
            setItemMargin(holder.itemView);
        }

        ScanItem data = mDatas.get(position);
        final String itemType = data.getType();

        // onClick passes this tag on as the type, so it is set again on every bind.
        holder.itemView.setTag(itemType);
        int icon = 0;
        String num = null;
        String end = null;
        String desc = null;
        int color = 0;
        // Count from the scan manager, used only in the VIRUS description. For example, 120 in a
        // SECURITY_SCAN gives the text 120, then the apps word, then the scanned text.
        long allApps = NewScanManager.getInstance(mContext).getScannedCount();

        // Decides which shared holder field the helpers below write to. It has to agree with
        // getItemViewType; for example, a PROTECTION item is bound through head.
        if(holder instanceof OtherViewHolder){
            other = (OtherViewHolder) holder;
        }else if(holder instanceof PrivacyViewHolder){
            privacy = (PrivacyViewHolder) holder;
        }else{
            head = (HeadViewHolder) holder;
        }

        if(itemType.equals("PROTECTION")){

            Log.d("scanResult", "PROTECTION");
            setProtectionData();

            // mProcessListener must be set before the button is tapped, since it is called without
            // a null check. The protection card reports -1 in place of a position.
            head.mOpenPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProcessListener.onProcessOpen(itemType, -1);
                }
            });
            return;
        }else if(itemType.equals("TROJAN") || itemType.equals("TROJAN_FILE")){
            setTrojanData(itemType, position);

            // getAdapterPosition is read at click time rather than the bound position, so the
            // index is still current if items were added or removed after binding.
            head.mOpenPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProcessListener.onProcessOpen(itemType, holder.getAdapterPosition());
                }
            });
            head.mIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProcessListener.onProcessIgnore(itemType, holder.getAdapterPosition());
                }
            });
            return;
        }else if(itemType.equals("PRIVACY")){
            // The PRIVACY payload is cast to a map of AppInfo keyed by string; a payload of any
            // other type fails here with ClassCastException.
            setPrivacyItemData((HashMap<String, AppInfo>)data.getData(), position);
            return;
        }else if(itemType.equals("BROWSING")){
            icon = R.drawable.result_icon_browsing;
            // The number shown is the size of the payload list; for example, a list of 7 entries
            // shows 7.
            num = "" + ((List)data.getData()).size();
            end = getStrings(R.string.result_browsing_num);
            desc = getStrings(R.string.result_browsing_desc);
            color = R.color.result_icon_browsing_color;
        }else if(itemType.equals("SEARCH")){
            icon = R.drawable.result_icon_search;
            num = "" + ((List)data.getData()).size();
            end = getStrings(R.string.result_search_num);
            desc = getStrings(R.string.result_browsing_desc);
            color = R.color.result_icon_search_color;
        }else if(itemType.equals("CLIPBOARD")){
            icon = R.drawable.result_icon_clipboard;
            // The clipboard card always shows 1, whatever the payload holds.
            num = "1";
            end = getStrings(R.string.result_clipboard_num);
            desc = getStrings(R.string.result_browsing_desc);
            color = R.color.result_icon_clipboard_color;
        }else if(itemType.equals("VIRUS")){
            String unit = null;
            // The count label and the unit word depend on the scan mode, and only SECURITY_SCAN
            // and DEEP_SCAN set them.
            if(mType.equals(AppEntity.ProcessType.SECURITY_SCAN)){
                end = getStrings(R.string.result_virus_num);
                unit = " " + getStrings(R.string.result_apps) + " ";
            }else if(mType.equals(AppEntity.ProcessType.DEEP_SCAN)){
                end = getStrings(R.string.result_files_num);
                unit = " " + getStrings(R.string.result_files) + " ";
            }
            icon = R.drawable.result_icon_trojan;
            num = "0";
            desc = allApps + unit + getStrings(R.string.result_scanned_num);
            color = R.color.result_icon_virus_color;
            // VIRUS and PERMISSION cards both hide the progress bar and always show a count of 0.
            other.mProgressClean.setVisibility(View.GONE);
        }else if(itemType.equals("PERMISSION")){
            if(mType.equals(AppEntity.ProcessType.SECURITY_SCAN)){
                end = getStrings(R.string.result_perimission_num);
                desc = getStrings(R.string.result_perimission_desc);
            }else if(mType.equals(AppEntity.ProcessType.DEEP_SCAN)){
                end = getStrings(R.string.result_perimission_file_num);
                desc = getStrings(R.string.result_perimission_file_desc);
            }
            icon = R.drawable.card_lock_icon;
            num = "0";
            color = R.color.result_icon_permission_color;
            other.mProgressClean.setVisibility(View.GONE);
        }else{
            return;
        }

        setOtherItemData(icon, num, end, desc, color);
    }

    /**
     * Shows the protection section of the head card and hides the trojan section. Both
     * visibilities are set because a recycled head holder may still be showing the trojan section.
     */
    private void setProtectionData() {
        head.mViewProtection.setVisibility(View.VISIBLE);
        head.mViewTrojan.setVisibility(View.GONE);
        head.mOpenPro.setText(mContext.getResources().getString(R.string.result_prtection_open));
    }

    /**
     * Fills the head card for a flagged app, whose payload must be an AppInfo. TROJAN shows the
     * install date and the uninstall label. TROJAN_FILE shows the version name and the delete
     * label, and hides the ignore row.
     */
    private void setTrojanData(String type, int position) {
        head.mViewTrojan.setVisibility(View.VISIBLE);
        head.mViewProtection.setVisibility(View.GONE);

        AppInfo installApp = (AppInfo) mDatas.get(position).getData();

        head.mTrojanName.setText(installApp.getAppName());
        if(type.equals("TROJAN")){
            head.mOpenPro.setText(mContext.getResources().getString(R.string.result_trojan_unistall));
            head.mDescName.setText(getStrings(R.string.result_trojan_time));
            head.mInstallTime.setText(formatInstallTime(installApp.getCreateTime()));
        }else{
            head.mIgnore.setVisibility(View.INVISIBLE);
            head.mOpenPro.setText(mContext.getResources().getString(R.string.result_trojan_delete));
            head.mDescName.setText(getStrings(R.string.result_trojan_version));
            head.mInstallTime.setText(installApp.getAppVersionName());
        }

        // A null icon leaves the ImageView unchanged.
        if (installApp.getAppIcon() != null) {
            head.mTrojanIcon.setImageDrawable(installApp.getAppIcon());
        }
    }

    /**
     * Formats epoch milliseconds as year-month-day in the default locale and time zone, building a
     * new formatter on each call.
     */
    private String formatInstallTime(long createTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(createTime));
    }

    /**
     * Fills the generic card. color is a color resource id resolved here, and an icon of 0 sets no
     * image, leaving the view's current drawable in place.
     */
    private void setOtherItemData(int icon, String num, String end, String desc, int color) {
        other.mItemNum.setText(num);
        other.mItemNum.setTextColor(mContext.getResources().getColor(color));
        other.mItemEnd.setText(end);
        other.mItemDesc.setText(desc);
        if(icon != 0){
            other.mItemIcon.setImageResource(icon);
        }
    }

    /**
     * Shows the full number of entries but keeps at most four apps, in the map's key order, for
     * icons. For example, 6 entries show 6 with four icons in a 2-column grid. A single app shows
     * one icon instead of the grid, and an empty map takes the grid path with no cells.
     */
    public void setPrivacyItemData(Map<String, AppInfo> maps, int position) {
        // privacyApps is read by the inner grid, so it is emptied before being refilled for this
        // card.
        if(privacyApps.size()>0){
            privacyApps.clear();
        }

        int num = maps.size();

        privacy.mItemNum.setText(""+num);
        String desc = null;
        String end = null;
        // Every mode other than SECURITY_SCAN uses the file wording.
        if(mType.equals(AppEntity.ProcessType.SECURITY_SCAN)){
            end = getStrings(R.string.result_privacy_num);
            desc = getStrings(R.string.result_privacy_desc);
        }else{
            end = getStrings(R.string.result_privacy_file_num);
            desc = getStrings(R.string.result_privacy_file_desc);
        }

        privacy.mItemEnd.setText(end);
        privacy.mItemDesc.setText(desc);
        for(String pkg: maps.keySet()){
            if(privacyApps.size() < 4) {
                privacyApps.add(maps.get(pkg));
            }
        }

        if(privacyApps.size() == 1){

            privacy.mIcon.setVisibility(View.VISIBLE);
            privacy.mRecycler.setVisibility(View.GONE);
            if (privacyApps.get(0).getAppIcon() != null) {
                privacy.mIcon.setImageDrawable(privacyApps.get(0).getAppIcon());
            }else{
                privacy.mIcon.setImageResource(android.R.mipmap.sym_def_app_icon);
            }
        }else{
            privacy.mIcon.setVisibility(View.GONE);
            privacy.mRecycler.setVisibility(View.VISIBLE);
            // A new adapter, layout manager and decoration are attached on each bind. The adapter
            // reads privacyApps, so the grid shows the list as it was just filled.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);

            privacy.mRecycler.setAdapter(new PrivacyAdapter());
            privacy.mRecycler.setLayoutManager(manager);
            // The dimensions are converted to whole pixels by truncating the float values.
            int space = (int) mContext.getResources().getDimension(R.dimen.gridview_item_gap);
            int top = (int) mContext.getResources().getDimension(R.dimen.gridview_item_gap_top);
            privacy.mRecycler.addItemDecoration(new GridItemDecoration(space, top));
        }



    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position){
        ScanItem data = mDatas.get(position);
        final String type = data.getType();
        // Four types share the head layout, PRIVACY has its own, and every other type gets the
        // generic card. onBindViewHolder depends on this mapping when it casts holders.
        if(type.equals("PROTECTION") || type.equals("TROJAN")
                || type.equals("TROJAN_FILE") || type.equals("USEAGE")){
            return ITEM_TYPE.DANGER.ordinal();
        }else if(type.equals("PRIVACY")){
            return ITEM_TYPE.PRIVACY.ordinal();
        }
        return ITEM_TYPE.OTHER.ordinal();
    }

    public interface ItemClickListener{
        void onItemClick(View view, String type);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the item type set during binding. mClickListener must be set first, since
        // it is called without a null check.
        mClickListener.onItemClick(v, (String) v.getTag());
    }

    public interface ProcessDangerListener{
        void onProcessOpen(String type, int pos);
        void onProcessIgnore(String type, int pos);
    }




    /**
     * 得到字符串的描述
     */
    private String getStrings(int id){
        return mContext.getResources().getString(id);
    }

    /**
     * Holder for the generic count card used by BROWSING, SEARCH, CLIPBOARD, VIRUS and PERMISSION.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder{
        private final ImageView mItemIcon;
        public final TextView mItemNum;
        private final TextView mItemDesc;
        private final TextView mItemEnd;
        public final ProgressBar mProgressClean;

        public OtherViewHolder(View itemView) {
            super(itemView);
            mItemIcon = (ImageView) itemView.findViewById(R.id.result_icon);
            mItemNum = (TextView) itemView.findViewById(R.id.result_num);
            mItemDesc = (TextView) itemView.findViewById(R.id.result_desc);
            mProgressClean = (ProgressBar) itemView.findViewById(R.id.progress);
            mItemEnd = (TextView) itemView.findViewById(R.id.result_num_desc);
        }
    }


    public class PrivacyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIcon;
        public final RecyclerView mRecycler;
        private final TextView mItemEnd;
        private final TextView mItemDesc;
        public final TextView mItemNum;

        public PrivacyViewHolder(View itemView){
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.iv_privacy_icon);
            // The grid is looked up by result_icon, the same id the generic card uses for its
            // ImageView.
            mRecycler = (RecyclerView) itemView.findViewById(R.id.result_icon);
            mItemNum = (TextView) itemView.findViewById(R.id.result_num);
            mItemDesc = (TextView) itemView.findViewById(R.id.result_desc);
            mItemEnd = (TextView) itemView.findViewById(R.id.result_num_desc);
        }
    }

    /**
     * Holder for the head layout, which has both a protection section and a trojan section; the
     * helpers show one and hide the other.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder{
        private final Button mOpenPro;
        private final LinearLayout mViewProtection, mViewTrojan;
        private final TextView mTrojanName, mDescName, mInstallTime, mIgnoreText;
        private final ImageView mTrojanIcon;
        private final RelativeLayout mIgnore;

        public HeadViewHolder(View itemView) {
            super(itemView);

            mOpenPro = (Button) itemView.findViewById(R.id.open_protection);
            mViewProtection = (LinearLayout) itemView.findViewById(R.id.ll_item_prtection);
            mViewTrojan = (LinearLayout) itemView.findViewById(R.id.ll_item_trojan);
            mTrojanIcon = (ImageView) itemView.findViewById(R.id.danger_icon);
            mTrojanName = (TextView) itemView.findViewById(R.id.tv_trojan_name);
            mDescName = (TextView) itemView.findViewById(R.id.tv_desc_name);
            mInstallTime = (TextView) itemView.findViewById(R.id.tv_install_time);
            mIgnore = (RelativeLayout) itemView.findViewById(R.id.rl_ignore);
            mIgnoreText = (TextView) itemView.findViewById(R.id.tv_ignore);
        }
    }

    /**
     * 最后一个item的margin
     */
    private void setLastItemMarginBottom(View itemView) {
        // Casts to RecyclerView.LayoutParams, so the view must be laid out in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int margin = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);

        // For one device model, matched exactly through Build.MODEL, the bottom margin uses the
        // recyclerview_height dimension instead of the usual margin.
        if(Build.MODEL.equals("Nexus 5X")){
            params.setMargins(margin, margin, margin, (int) mContext.getResources().getDimension(R.dimen.recyclerview_height));
        }else{
            params.setMargins(margin, margin, margin, margin);
        }
        itemView.setLayoutParams(params);
    }

    private void setItemMargin(View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int margin = (int) mContext.getResources().getDimension(R.dimen.result_last_item_margin_top);
        // The bottom margin is 0, so the gap between cards comes only from the next card's top
        // margin.
        params.setMargins(margin, margin, margin, 0);
        itemView.setLayoutParams(params);
    }

    /**
     * Sets grid cell offsets by layout position. Cell 0 gets space on the left and top, cell 1
     * gets top on the left and space above, cell 2 the reverse, and every later cell gets top on
     * both. For example, with space 8 and top 4, cell 1 gets left 4 and top 8.
     */
    public class GridItemDecoration extends RecyclerView.ItemDecoration{
        private int space;
        private int top;
        private int initSize;

        public GridItemDecoration(int space, int top) {
            initSize = 0;
            this.space = space;
            this.top = top;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // initSize counts calls, not positions, so offsets are set only on the first
            // privacyApps.size() calls to this decoration; later calls leave outRect as it was
            // passed in.
            if(initSize <privacyApps.size()){
                if(parent.getChildLayoutPosition(view) == 0){
                    outRect.left = space;
                    outRect.top = space;
                }else if(parent.getChildLayoutPosition(view) == 1){
                    outRect.left = top;
                    outRect.top = space;
                }else if(parent.getChildLayoutPosition(view) == 2){
                    outRect.left = space;
                    outRect.top = top;
                }else{
                    outRect.left = top;
                    outRect.top = top;
                }
                initSize++;
            }
            return;
        }
    }

    /**
     * Grid adapter for the privacy card's icons. It has no data of its own and reads privacyApps
     * directly, so its count follows whatever setPrivacyItemData last stored.
     */
    class PrivacyAdapter extends RecyclerView.Adapter {
        private PrivacyAdapter() {}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             View view = mInflater.inflate(R.layout.item_gridview, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof ViewHolder){
                // An app without an icon falls back to the platform's default app icon.
                if (privacyApps.get(position).getAppIcon() != null) {
                    ((ViewHolder)holder).mItemIcon.setImageDrawable(privacyApps.get(position).getAppIcon());
                }else{
                    ((ViewHolder)holder).mItemIcon.setImageResource(android.R.mipmap.sym_def_app_icon);
                }
            }
        }

        @Override
        public int getItemCount() {
            return privacyApps.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private final ImageView mItemIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                mItemIcon = (ImageView) itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
