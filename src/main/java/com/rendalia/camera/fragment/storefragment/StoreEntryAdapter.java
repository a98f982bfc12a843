/*
 * Feeds a RecyclerView with store categories: entries whose productType is the order list or the
 * draft box become function cards, and every other entry becomes an image card. getItemViewType
 * picks the card type and onCreateViewHolder inflates the matching layout. onBindViewHolder stores
 * the entry in mItem before calling the bind method for that type, which reads the entry from
 * there. Function cards open the order center or the draft page through ShopSdk, while clicks on
 * image cards go to the listener set with setmOnItemClickLinstener.
 */
package com.rendalia.camera.fragment.storefragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.rendalia.camera.R;
import com.rendalia.camera.internal.RoundedCornerTransformation;

import dotc.shop.sdk.ShopSdk;
import dotc.shop.sdk.config.bean.CategoryBean;

import java.util.List;

/**
 * Store入口的列表的适配器
 */
public class StoreEntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CategoryBean.Category> mList;
    /**
     * Entry of the most recent onBindViewHolder call; the two bind helpers read it, so it is only
     * meaningful right after it is set and cannot be relied on inside click handlers that run
     * later.
     */
    private CategoryBean.Category mItem;
    private OnItemClickListener mOnItemClickLinstener;//图片页点击事件监听器
    /**
     * Zero keeps the picture height from the layout; any other value makes StoreListViewHolder
     * derive the height from the screen width.
     */
    private float mImageRatio;//图片显示控件的宽高比

    /**
     * productType values that mark the two function entries; any other value is shown as an image
     * card.
     */
    public final static String LIST_OF_ORDERS = "list_of_orders";//订单列表
    public final static String DRAFT_BOX = "DRAFT_BOX";//草稿箱

    public StoreEntryAdapter(Context context, List<CategoryBean.Category> list, float imageRatio) {
        this.mContext = context;
        this.mList = list;
        this.mImageRatio = imageRatio;
    }

    /**
     * Receives clicks on image cards together with the bound holder and the position captured when
     * that holder was bound.
     */
    public interface OnItemClickListener {
        public void onItemClick(StoreListViewHolder holder, int position);
    }

    public void setmOnItemClickLinstener(OnItemClickListener onItemClickLinstener) {
        this.mOnItemClickLinstener = onItemClickLinstener;
    }

    /**
     * 创建viewHolder
     *
     * @param viewType 根据不同的viewType来创建不同的viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 gets the function layout; type 0, and the -1 given to null or out-of-range
        // entries, both get the image layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.shopsdk_store_item, parent, false);
            holder = new StoreFunctionViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.shopsdk_store_item_photo_book, parent, false);
            holder = new StoreListViewHolder(view);
        }
        return holder;
    }

    /**
     * 绑定viewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Must be set before dispatching, since both bind helpers read the entry from mItem rather
        // than looking it up by position.
        mItem = mList.get(position);
        //根据不同的type进行viewHolder数据绑定
        if (getItemViewType(position) == 0) {
            if (holder instanceof StoreListViewHolder) {
                onBindPhotoViewHolder((StoreListViewHolder) holder, position);
            }
        } else if (holder instanceof StoreFunctionViewHolder) {
            onBindFuncViewHolder((StoreFunctionViewHolder) holder, position);
        }
    }

    /**
     * 获取TYPE类型
     */
    @Override
    public int getItemViewType(int position) {
        // Covers a missing list, a position past the end and a null entry, returning -1 instead of
        // reading productType.
        if (mList == null || mList.size() <= position || mList.get(position) == null) {
            return -1;
        }
        //草稿箱和订单列表TYPE为1  图片页的TYPE为0
        return (LIST_OF_ORDERS.equals(mList.get(position).productType) || DRAFT_BOX.equals(mList.get(position).productType))
                ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 绑定草稿箱和订单列表的viewHolder
     */
    private void onBindFuncViewHolder(final StoreFunctionViewHolder holder, final int position) {
        holder.tvTitle.setText(mItem.name);
        holder.tvDesc.setText(mItem.description);
        // Only type 1 entries reach here, so the productType is one of the two constants:
        // LIST_OF_ORDERS picks the order drawables and DRAFT_BOX falls to the draft-box ones.
        int circleImgResource = LIST_OF_ORDERS.equals(mItem.productType) ?
                R.drawable.icon_list_orders : R.drawable.icon_draft_box;
        int imagResource = LIST_OF_ORDERS.equals(mItem.productType) ?
                R.drawable.bg_shop_custom_oeders : R.drawable.bg_shop_custom_draft_box;
        holder.rlContenxt.setBackgroundResource(imagResource);
        holder.headView.setImageResource(circleImgResource);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the entry again from mList at click time, because by then mItem holds
                // whatever entry was bound last.
                if (LIST_OF_ORDERS.equals(mList.get(position).productType)) {
                    ShopSdk.gotoOrderCenterPage(mContext);
                } else {
                    ShopSdk.gotoDraftPage(mContext);
                }
            }
        });
    }

    /**
     * 绑定图片页的viewHolder
     */
    public void onBindPhotoViewHolder(final StoreListViewHolder holder, final int position) {
        // Loads the category image with the default drawable shown while loading and on failure,
        // cropped to fill the view and then given rounded corners with a radius argument of 5.
        Glide.with(mContext)
                .load(mItem.image)
                .placeholder(R.drawable.shopsdk_image_default_selector)
                .error(R.drawable.shopsdk_image_default_selector)
                .bitmapTransform(new CenterCrop(mContext), new RoundedCornerTransformation(mContext, 5))
                .into(holder.headView);
        holder.tvTitle.setText(mItem.name);
        holder.tvSubTitle.setText(mItem.description);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so one set after binding still receives
                // clicks; with none set the click does nothing.
                if (mOnItemClickLinstener != null) {
                    mOnItemClickLinstener.onItemClick(holder, position);
                }
            }
        });
    }

    /**
     * 图片页的viewHolder
     */
    public class StoreListViewHolder extends RecyclerView.ViewHolder {

        private ImageView headView;
        private TextView tvTitle;
        private TextView tvSubTitle;
        private LinearLayout llItem;

        public StoreListViewHolder(View itemView) {
            super(itemView);
            headView = (ImageView) itemView.findViewById(R.id.imgv_head_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // The height is screen width over the ratio, for example 1080 px / 1.5 = 720 px; a
            // ratio of 0 skips this and keeps the layout height. The params are changed in place
            // before the view is laid out, and the cast needs the image to sit in a
            // RelativeLayout.
            if (mImageRatio != 0) {
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) headView.getLayoutParams();
                int height = (int) (getScreenWidth(mContext) / mImageRatio);
                layoutParam.height = height;
            }
        }
    }

    /**
     * 草稿箱和订单列表的viewHolder
     */
    public class StoreFunctionViewHolder extends RecyclerView.ViewHolder {

        private ImageView headView;
        private TextView tvTitle;
        private TextView tvDesc;
        private LinearLayout llItem;
        private RelativeLayout rlContenxt;

        public StoreFunctionViewHolder(View itemView) {
            super(itemView);
            headView = ((ImageView) itemView.findViewById(R.id.iv_func_icon));
            rlContenxt = ((RelativeLayout) itemView.findViewById(R.id.rl_item_content));
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Returns the display width in pixels as a float so the ratio division above stays in floating
     * point.
     */
    private float getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
