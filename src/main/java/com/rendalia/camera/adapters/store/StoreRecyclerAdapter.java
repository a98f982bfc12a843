/*
 * Builds the store's home screen as a fixed list of seven rows inside a RecyclerView that must use
 * a StaggeredGridLayoutManager, with every row spanning the full width. getItemViewType maps each
 * position to a row type, onCreateViewHolder inflates that row's layout, and onBindViewHolder
 * fills it from four lists that initData replaces together. The sticker and poster rows host
 * nested grids with their own adapters, and the banner row also requests an ad and places it in
 * its frame. The attach hook pauses Glide image loading while a fling settles, and taps open
 * activities and log analytics events.
 */
package com.rendalia.camera.adapters.store;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.activity.SplashCleanShortcutActivity;
import com.rendalia.camera.activity.SplashCoolShortcutActivity;
import com.rendalia.camera.activity.StorePosterCategoryListActivity;
import com.rendalia.camera.activity.StorePosterDetailListActivity;
import com.rendalia.camera.activity.StorePosterUseDetailActivity;
import com.rendalia.camera.activity.StoreStickersDetailActivity;
import com.rendalia.camera.activity.StoreStickersListActivity;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.adapters.BaseAdapter;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.Analytics2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdClickListener;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.dragonboy.alog.ALog;

public class StoreRecyclerAdapter extends RecyclerView.Adapter {


    private static final String TAG = "StoreRecyclerAdapter";

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Row type ids are returned by getItemViewType and tested in onCreateViewHolder, so they must
     * stay distinct: onCreateViewHolder picks a layout by equality and returns null for an id it
     * does not handle.
     */
    private int TYPE_TOP = 1;
    private int TYPE_RECOMMEND = 2;
    private int TYPE_CATEGORY = 3;
    private int TYPE_HEADER = 4;
    private int CENTERPOSITION;
    private int REFRESHPOSITION = 5;
    private int TYPE_REFRESH = 6;
    private int TYPE_POSTER_HEADER = 7;
    private int TYPE_POSTERS = 8;
    private int TYPE_SPO_CARD = 9;

    private RecyclerView recyclerView;

    /**
     * The lists start empty so the size checks at bind time work before initData arrives; only
     * banners.get(0) feeds the top row.
     */
    private List<StoreItemBean> banners = new ArrayList<>();
    private List<CategoryAdapter.CategoryItem> categoryBeanList = new ArrayList<>();
    private List<StoreItemBean> storeRecommendBeanList = new ArrayList<>();
    private ArrayList<StoreItemBean> posterList = new ArrayList<>();

    /**
     * The context is used for inflation, for Glide and for starting activities, and the poster
     * grid click casts it to Activity, so an Activity context is expected here.
     */
    public StoreRecyclerAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all four lists only when banners is non-null; a null banners list keeps the
     * previous data and skips the refresh. The lists are kept by reference, so later changes by
     * the caller show up at the next bind.
     */
    public void initData(List<StoreItemBean> banners,
                         List<CategoryAdapter.CategoryItem> categoryBeanList,
                         List<StoreItemBean> storeRecommendBeanList,
                         ArrayList<StoreItemBean> posterList) {
        if (banners != null) {
            this.banners = banners;
            this.categoryBeanList = categoryBeanList;
            this.storeRecommendBeanList = storeRecommendBeanList;
            this.posterList = posterList;
            // Rebinds all seven rows, which rebuilds both nested adapters and requests the banner
            // ad again.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_TOP) {
            View view = inflater.inflate(R.layout.store_header, parent, false);
            // This cast requires the parent RecyclerView to use StaggeredGridLayoutManager,
            // because with another manager the params are of a different class and the cast
            // throws; setFullSpan makes the row cover every column.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_CATEGORY) {
            View view = inflater.inflate(R.layout.store_category, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            holder = new CategoryViewHolder(view);
        } else if (viewType == TYPE_RECOMMEND) {
            View view = inflater.inflate(R.layout.store_recommend, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            holder = new RecommendViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.store_recommend_header, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            holder = new RecommendHeaderViewHolder(view);
        } else if (viewType == TYPE_POSTER_HEADER) {
            View view = inflater.inflate(R.layout.store_recommend_poster_header, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            holder = new RecommendPosterHeaderVH(view);
        } else if (viewType == TYPE_POSTERS) {
            // The sticker and poster grids share the store_recommend layout; only the holder class
            // differs, and that class is what onBindViewHolder dispatches on.
            View view = inflater.inflate(R.layout.store_recommend, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            holder = new RecommendPosterViewHolder(view);
        } else if (viewType == TYPE_SPO_CARD) {
            View view = inflater.inflate(R.layout.store_spo_card, parent, false);
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
            holder = new SpoCardViewHolder(view);
        }
        // Null is returned for a view type no branch handles.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class, not position, and each holder class comes from exactly one
        // position in getItemViewType; a row whose list is empty stays as inflated.
        if (holder instanceof HeaderViewHolder) {
            if (banners.size() != 0) {
                initBanners((HeaderViewHolder) holder);
            }
        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).initCategory();
        } else if (holder instanceof RecommendHeaderViewHolder) {
            // The listener is set again on every bind, and a reused holder keeps only the latest
            // one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreStickersListActivity.start(mContext, 12);
                    Analytics2.getInstance().logEvent("store_sticker", "");
                }
            });
        } else if (holder instanceof RecommendViewHolder) {
            if (storeRecommendBeanList.size() != 0) {
                initRecommend((RecommendViewHolder) holder);
            }
        } else if (holder instanceof RecommendPosterViewHolder) { //处理PosterList
            if (posterList.size() != 0) {
                initPosterRecommend(holder);
            }
        } else if (holder instanceof RecommendPosterHeaderVH) { //处理PosterHeader
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StorePosterCategoryListActivity.start(mContext);
                    Analytics2.getInstance().logEvent("store_poster", "");
                }
            });
        } else if (holder instanceof SpoCardViewHolder) {
        }
    }

    /**
     * Each bind builds a new two-column poster adapter over posterList and installs it, replacing
     * any adapter from an earlier bind.
     */
    private void initPosterRecommend(RecyclerView.ViewHolder holder) {
        RecommendPosterViewHolder viewHolder = (RecommendPosterViewHolder) holder;
        viewHolder.mRecyclerView.setFocusableInTouchMode(false);
        viewHolder.mRecyclerView.requestFocus();
        viewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        StorePosterRecommendAdapter storePosterRecommendAdapter = new StorePosterRecommendAdapter(mContext);
        storePosterRecommendAdapter.setStoreRecommendBeanList(posterList);
        viewHolder.mRecyclerView.setAdapter(storePosterRecommendAdapter);
        storePosterRecommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object item, int position) {
                Analytics2.getInstance().logEvent("store_recommend", "");
                // Passes the whole poster list plus the tapped index so the detail screen can work
                // across the list; mContext must be an Activity or this cast throws.
                StorePosterUseDetailActivity.start((Activity) mContext, posterList, position, 0);
            }
        });
    }

    /**
     * Follows the same pattern as the poster row, with a three-column grid of sticker items; a tap
     * casts the item to StoreItemBean and opens that item's detail by id.
     */
    private void initRecommend(RecommendViewHolder holder) {
        holder.mRecyclerView.setFocusableInTouchMode(false);
        holder.mRecyclerView.requestFocus();
        holder.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        StoreRecommendAdapter storeRecommendAdapter = new StoreRecommendAdapter(mContext);
        storeRecommendAdapter.setStoreRecommendBeanList(storeRecommendBeanList);
        holder.mRecyclerView.setAdapter(storeRecommendAdapter);
        storeRecommendAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, Object item, int position) {
                Analytics2.getInstance().logEvent("store_recommend", "");
                StoreItemBean storeItemBean = (StoreItemBean) item;
                StoreStickersDetailActivity.start(mContext, storeItemBean.getId(), 12);
            }
        });
    }

    /**
     * Only the first banner is shown, and its image loads through Glide with a loading
     * placeholder. The tap target depends on the banner's type: "poster" opens the poster list for
     * its category and name, "sticker" opens the sticker detail by id, and any other type only
     * logs the event.
     */
    private void initBanners(HeaderViewHolder holder) {

        if (banners != null && banners.size() > 0 && holder.mIvTop != null) {
            Glide.with(mContext)
                    .load(banners.get(0).getHeaderImageUrl())
                    .placeholder(R.drawable.store_default_banner_loading)
                    .into(holder.mIvTop);

            holder.mIvTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics2.getInstance().logEvent("store_banner", "");
                    if ("poster".equals(banners.get(0).getType())) {
                        StorePosterDetailListActivity.start(mContext, banners.get(0).getCategory(), banners.get(0).getName());
                    } else if ("sticker".equals(banners.get(0).getType())) {
                        StoreStickersDetailActivity.start(mContext, banners.get(0).getId(), 12);
                    }
                }
            });
        }

        // Runs on every bind of this row, even when the image view is missing, so each rebind
        // sends a fresh ad request into the header frame.
        handleAdSlot("82007", holder.mFlContainer);

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at seven whatever the data holds; an empty list only leaves its
        // row unfilled.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps positions to row types: 0 banner, 1 card, 2 category menu, 3 sticker header, 4
        // sticker grid, 5 poster header, 6 poster grid; any later position returns TYPE_REFRESH.
        if (position == 0)
            return TYPE_TOP;
        else if (position == 1) {
            return TYPE_SPO_CARD;
        } else if (position == 2)
            return TYPE_CATEGORY;
        else if (position == 3)
            return TYPE_HEADER;
        else if (position == 4)
            return TYPE_RECOMMEND;
        else if (position == 5) {
            return TYPE_POSTER_HEADER;
        } else if (position == 6) {
            return TYPE_POSTERS;
        } else
            return TYPE_REFRESH;
    }

    /**
     * These views are looked up by hand rather than through ButterKnife, and initBanners checks
     * the image view for null before using it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvTop;
        public FrameLayout mFlContainer;

        public HeaderViewHolder(View itemView) {	//直接在构造方法中实例化
            super(itemView);
            mIvTop = (ImageView) itemView.findViewById(R.id.iv_top);
            mFlContainer = (FrameLayout) itemView.findViewById(R.id.fl_image_header);
        }

        /**
         * Builds a "num/total" label, with the total taken from banners.size(), and colours the
         * part before the slash pink. For num 3 and five banners the text is "3/5", the slash is
         * at index 1, and the span covers only "3".
         */
        private SpannableString getTitleSpannableString(int num) {
            String recommend_num = num + "/" + banners.size();
            String sourceString = new String(recommend_num);
            int line = sourceString.indexOf("/");
            SpannableString ss = new SpannableString(sourceString);
            //pink字体颜色
            ForegroundColorSpan fcsRed = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.store_poster_num_pink));
            ss.setSpan(fcsRed, 0, line, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return ss;
        }
    }
    /**
     * Holds a row of six shortcut tiles. ButterKnife.bind fills the annotated fields through the
     * generated binding class, and the holder itself is the click listener for all six.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.rl_mall_edit)
        RelativeLayout mRlEdit;
        @BindView(R.id.rl_mall_collage)
        RelativeLayout mRlCollage;
        @BindView(R.id.rl_mall_camera)
        RelativeLayout mRlCamera;
        @BindView(R.id.rl_mall_booster)
        RelativeLayout mRlBooster;
        @BindView(R.id.rl_malll_poster)
        RelativeLayout mRlPoster;
        @BindView(R.id.rl_mall_cpucooler)
        RelativeLayout mRlCpuCooler;

        public CategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Called on every bind; registering the same listener again only replaces it, because a
         * view keeps a single click listener.
         */
        public void initCategory() {
            mRlEdit.setOnClickListener(this);
            mRlCollage.setOnClickListener(this);
            mRlCamera.setOnClickListener(this);
            mRlBooster.setOnClickListener(this);
            mRlPoster.setOnClickListener(this);
            mRlCpuCooler.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String analyticsEvent = "";
            switch (view.getId()){
                case R.id.rl_mall_edit:
                    analyticsEvent = "store_edit";
                    PhotoSelectActivity.jump2PhotoSelectActivity(itemView.getContext(), "from_edit");
                    break;
                case R.id.rl_mall_collage:
                    analyticsEvent = "store_collage";
                    PhotoSelectActivity.jump2PhotoSelectActivity(itemView.getContext(), "from_collage");
                    break;
                case R.id.rl_mall_camera:
                    analyticsEvent = "store_camera";
                    CameraActivity.start(itemView.getContext(),16);
                    break;
                case R.id.rl_mall_booster:
                    analyticsEvent = "store_booster";
                    SplashCleanShortcutActivity.start(itemView.getContext());
                    break;
                case R.id.rl_malll_poster:
                    analyticsEvent = "store_poster";
                    StorePosterCategoryListActivity.start(itemView.getContext());
                    break;
                case R.id.rl_mall_cpucooler:
                    analyticsEvent = "store_cpu";
                    SplashCoolShortcutActivity.start(itemView.getContext());
                    break;
                default:
                    break;
            }
            Analytics2.getInstance().logEvent(analyticsEvent,"");
        }
    }

    class RecommendHeaderViewHolder extends RecyclerView.ViewHolder {
        public RecommendHeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * The nested grid is found once per holder, and initRecommend sets its layout manager and
     * adapter on each bind.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recommend_recycler_view);
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.requestFocus();
        }

    }


    class RecommendPosterViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView mRecyclerView;

        public RecommendPosterViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recommend_recycler_view);
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.requestFocus();
        }

    }

    class RecommendPosterHeaderVH extends RecyclerView.ViewHolder {
        public RecommendPosterHeaderVH(View itemView) {
            super(itemView);
        }
    }

    class SpoCardViewHolder extends RecyclerView.ViewHolder {
        public SpoCardViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.ViewHolder holderForItemId = recyclerView.findViewHolderForItemId(0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Saves the list and adds a scroll listener on every attach, so attaching to a
        // RecyclerView again adds another listener.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.ViewHolder holderForItemId = recyclerView.findViewHolderForItemId(0);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    // Every state other than settling, meaning idle or dragging, resumes Glide, so
                    // loading restarts as soon as the fling ends or the user touches the list;
                    // exceptions thrown here are printed and ignored.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {// pause image loading while the list settles
                        Glide.with(mContext).pauseRequests();
                    } else {
                        Glide.with(mContext).resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    /**
     * Builds an ad request for the named slot with the application context, a 360 by 200 size, a
     * button background drawable and transparency, then loads it asynchronously through AdManager.
     * A successful load passes the ad and its view to loadAd for placement in the container. A
     * failure is logged and reported as an "ad_result" event with "failed", and an interstitial
     * result is only logged.
     */
    public void handleAdSlot(final String slotName, final FrameLayout container) {
        ALog.e("TAG", 2, "SlotName=" + slotName);
        Ad ad = new Ad.Builder(CameraApp.getAppContext(), slotName)
                .setWidth(360)
                .setHight(200)
                .setCtaBackground(R.drawable.shape_ad_btn)
                .setTransparent(true)
                .build();
        AdManager.getInstance().loadAd(ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                View adView = iAd.getAdView();
                loadAd(slotName, iAd, adView, container);
            }

            @Override
            public void onLoadFailed(AdError adError) {
                ALog.e("TAG", 2, "Ad_onLoadFailed:" + adError.toString());
                Analytics2.getInstance().logEvent("ad_result", "failed");
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
                ALog.e("TAG", 2, "Ad_onLoadInterstitialAd");
            }
        });
    }

    /**
     * Sizes the container to the screen width with wrapping height; then, when both the ad and its
     * view exist, it moves the view into the container and tells the ad it is shown.
     */
    private void loadAd(String slotName, IAd iAd, View adView, FrameLayout container) {

        long start = System.currentTimeMillis();
        ALog.d(TAG, 4, "Ad_item view ad loading");


        // This is the display width in pixels from the default display, and the container gets it
        // even when the ad turns out to be null.
        int screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(layoutParams);


        if (iAd == null || adView == null) {
            ALog.d(TAG, 4, "Ad_ iAd is null!");
        } else {
            ViewGroup parent;
            // A view can have only one parent, so an ad view still attached elsewhere is detached
            // by clearing its old parent, which also removes any siblings there.
            if (null != (parent = (ViewGroup) adView.getParent())) {
                parent.removeAllViews();
            }
            if (adView != null) {
                // Clearing the container first keeps only the newest ad in the frame when the row
                // is rebound and another ad arrives.
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                iAd.showCustomAdView();
                long end = System.currentTimeMillis();
                ALog.d(TAG, 2, container.getLayoutParams().width + " " + container.getLayoutParams().height);
                // The elapsed time covers only this placement step, measured from the start of
                // loadAd, not the network load.
                ALog.d(TAG, 4, "Ad_" + slotName + "add to view!  " + (end - start));
            } else {
                ALog.d(TAG, 4, "Ad_adView is null!");
            }
            // 监听 广告 点击事件
            iAd.setOnAdClickListener(new OnAdClickListener() {
                @Override
                public void onAdClicked() {
                }
            });
        }
    }



}
