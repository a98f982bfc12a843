/*
 * Shows the result page after a security scan or clean, with a collapsing header and a
 * RecyclerView of cards. onCreate binds views first, then reads intent extras into fields, fills
 * the header and builds the card list, and onNewIntent repeats only the intent and header steps.
 * The header shows either a cleaned size (when CleanSpace is above zero) or the intent's title and
 * content after a ScanResultDialog, and each path ends in the same slide-in and arrow animation.
 * App bar scrolling fades the header and toggles the toolbar title. The back button and back key
 * both go through back(), which starts a stored return intent at most once.
 */
package com.rendalia.camera.activity.resultactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.ResultBaseActivity;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.resultpage.data.BaseCardData;
import com.rendalia.camera.internal.JunkCleanLauncher;
import com.rendalia.camera.internal.ScanResultDialog;
import com.rendalia.camera.internal.SizeFormatter;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AdItemFragment;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.AdCardData;
import com.rendalia.camera.internal.BoosterCollageCardData;
import com.rendalia.camera.internal.BoosterCpuCardData;
import com.rendalia.camera.internal.BoosterEditCardData;
import com.rendalia.camera.internal.BoosterPosterCardData;
import com.rendalia.camera.internal.BoosterRateCardData;
import com.rendalia.camera.internal.Constants2;
import com.rendalia.camera.internal.OpenPermissionCardData;
import com.rendalia.camera.internal.RateCardData;
import com.google.android.gms.cover.CoverSdk;

import dotc.suposecurity.activity.ScanResultActivity;
import dotc.suposecurity.info.AppEntity;

import java.util.ArrayList;
import java.util.List;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.dragonboy.alog.ALog;

public class FunctionResultSecurityActivity extends ResultBaseActivity implements View.OnClickListener {

    public static final String SecurityDropedTempRature = "SecurityDropedTempRature";
    private TextView mHeadState;
    private AppBarLayout mAppBar;
    private RecyclerView mRecyclerView;
    private CollapsingToolbarLayout mColl;
    private RelativeLayout mTopContent;
    private ImageView mArrow;
    private AdItemFragment cardAdItemFragment;
    private TextView mToobarTitle;
    private NestedScrollView nestedScrollView;
    private RelativeLayout mBack;
    private RelativeLayout mRoot;
    private TextView mHeadDesc;
    private TextView mResultdesc;
    private ScanResultDialog dialog;
    private RelativeLayout mWhiteList;
    /**
     * Created when the activity is constructed, so posted runnables run on the thread that built
     * the activity; used only to delay showing the dialog.
     */
    private Handler handler = new Handler();
    private String source;
    /**
     * Shared by initData, which fills it, and the ad callback in handleAdSlot, which inserts into
     * it later; adAdapter is always handed this same list.
     */
    private List<BaseCardData> mList;
    private ResultPageAdapter adAdapter;
    List<Object> mCardData = new ArrayList<>();
    final private String TAG = "ResultSecurityActivity";
    /**
     * Defaults to 0 when the extra is missing, which disables opening the detail screen from the
     * description in onClick.
     */
    private int problemNum = 0;
    private boolean isScroll;

    /**
     * Overwritten by parseIntent, which sets null when the intent has no "title" extra, so this
     * default only lasts until onCreate reads the intent.
     */
    private String titleContent = "SERURE";
    private String content = "";

    @Override
    public int setResultType() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initHeadView must run before parseIntent and initDatas, because initHeadDataFromScan
        // uses mRoot, mWhiteList and mToobarTitle, and before initFragment, which needs
        // mRecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_result_security);
        loadFullScreenAd();
        initHeadView();
        parseIntent(getIntent());
        initDatas(getIntent());
        initListener();
        initFragment();

        Analytics2.getInstance().logEvent("security_result", "");
    }

    /**
     * getStringExtra returns null for a missing key, so titleContent and content can become null;
     * problemNum falls back to 0.
     */
    private void parseIntent(Intent intent) {
        intent.getStringExtra("label");
        titleContent = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        problemNum = intent.getIntExtra("problemNum", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because parseIntent and initHeadDataFromScan read getIntent()
        // rather than only the passed intent.
        setIntent(intent);
        parseIntent(getIntent());
        initDatas(getIntent());
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics2.getInstance().logEvent("ResultShow", "security", null);
    }


    /**
     * Any exception thrown while building the cards or requesting the ad is caught and dropped, so
     * the screen still opens, possibly with no adapter or a partial list.
     */
    public void initFragment() {
        try {
            initData();
        } catch (Exception e) {

        }
    }


    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mList = new ArrayList<>();
        // The open-permission card is added only when CoverSdk.a returns false, and when present
        // it is the first card, ahead of the five booster cards.
        if (!CoverSdk.a(CameraApp.getContext())) {
            mList.add(new OpenPermissionCardData(BaseCardData.CardType.OPEN_PERMISSION));
        }
        mList.add(new BoosterRateCardData(BaseCardData.CardType.BOOSTER_RATE));
        mList.add(new BoosterCpuCardData(BaseCardData.CardType.BOOSTER_CPU));
        mList.add(new BoosterPosterCardData(BaseCardData.CardType.BOOSTER_POSTER));
        mList.add(new BoosterCollageCardData(BaseCardData.CardType.BOOSTER_COLLAGE));
        mList.add(new BoosterEditCardData(BaseCardData.CardType.BOOSTER_EDIT));
        AppConfig config = AppConfig.getConfig(CameraApp.getContext());
        // The rate card is appended last, only when the remote config switch for the security
        // result page is on.
        if (config.getRateCardControl().resultSecuritySwitch)
            mList.add(new RateCardData(BaseCardData.CardType.RATE));
        adAdapter = new ResultPageAdapter(this, mList, -1, ResultPageAdapter.RESULTTYPE.SECURITY);
        mRecyclerView.setAdapter(adAdapter);
        // Called after the adapter is set, because the load callback inserts into mList and
        // updates adAdapter.
        handleAdSlot("82005");

    }

    private void initDatas(Intent intent) {
        mCardData.clear();
        if (intent != null) {
            // Must run before initHeadDataFromScan, since it assigns mHeadState, which that method
            // writes to.
            initTitleColor();
            initHeadDataFromScan(intent);
        }
    }

    private void initTitleColor() {
        mHeadState = (TextView) findViewById(R.id.tv_result_state);
        if (mHeadState != null) {
            // Both gradient ends use result_title_start and the gradient spans the text height, so
            // the title is drawn in that single color through a shader.
            mHeadState.getPaint().setShader(new LinearGradient(0, 0, 0, mHeadState.getPaint().getTextSize(),
                    getResources().getColor(R.color.result_title_start), getResources().getColor(R.color.result_title_start), Shader.TileMode.MIRROR));

        }
    }

    private void initHeadDataFromScan(Intent intent) {
        // Hidden first so the header is not seen before initAnimation makes it visible and slides
        // it in; the white-list row is always hidden here.
        mRoot.setVisibility(View.INVISIBLE);
        mWhiteList.setVisibility(View.GONE);
        long spaceSize = intent.getLongExtra("CleanSpace", 0);
        // A positive CleanSpace, for example 5242880 bytes, shows the formatted size plus the
        // clean label in both header and toolbar, and the animation starts right away with no
        // dialog.
        if (spaceSize > 0) {
            mHeadState.setText(SizeFormatter.formatSize(spaceSize) + " " + getString(R.string.safe_head_clean));
            mToobarTitle.setText(SizeFormatter.formatSize(spaceSize) + " " + getString(R.string.safe_head_clean));

            initAnimation();
        } else {
            mResultdesc = (TextView) findViewById(R.id.tv_result_desc);
            // This local content shadows the field and is read again from getIntent(), which
            // matches the passed intent because onNewIntent calls setIntent first.
            String content = getIntent().getStringExtra("content");
            mResultdesc.setText(content);
            mHeadState.setText(titleContent);
            mToobarTitle.setText(titleContent);
            // The animation is tied to the dialog's dismissal, so on this path the header stays
            // hidden until the user closes the dialog.
            dialog = new ScanResultDialog(this, 0, null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    initAnimation();
                }
            });
            // Showing the dialog 100 ms later, instead of at once, lets onCreate finish before the
            // dialog appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, 100);
        }

    }


    private void initHeadView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.mColl = (CollapsingToolbarLayout) findViewById(R.id.coll);
        this.mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        this.mToobarTitle = (TextView) findViewById(R.id.toobar_title);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nv_result_safety);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mWhiteList = (RelativeLayout) findViewById(R.id.rl_white_list);
        mTopContent = (RelativeLayout) findViewById(R.id.ll_top_content);
        mArrow = (ImageView) findViewById(R.id.iv_arrow);
        mRoot = (RelativeLayout) findViewById(R.id.root);

        mRecyclerView = (RecyclerView) findViewById(R.id.ad_recycler_view);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasOpenOperation) {
            hasOpenOperation = false;
            if (CoverSdk.a(CameraApp.getContext())) {
                Analytics2.getInstance().logEvent("security_open_enable", null);
            }
        }
    }

    private void initArrowAnimation() {
        // Moves the arrow up by its own height, 300 ms per run; with REVERSE and 5 repeats it runs
        // 6 times, three up-and-back bounces over 1800 ms, ending where it started.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(5);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mArrow.startAnimation(animation);
    }

    /**
     * Runs once per header fill, either directly or on dialog dismissal, and chains into the arrow
     * bounce when it ends.
     */
    private void initAnimation() {
        mRoot.setVisibility(View.VISIBLE);
        // Slides mRoot from one of its own heights below up into place over 1000 ms; it is made
        // visible just before so the slide can be seen.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initArrowAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mRoot.startAnimation(animation);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mWhiteList.setOnClickListener(this);
        findViewById(R.id.tv_result_desc).setOnClickListener(this);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the app bar offset, zero or negative; with a scroll range of 400 and i =
                // -100, alpha is 0.25, so the header is drawn at 0.75 opacity.
                float alpha = (float) Math.abs(i) / (float) appBarLayout.getTotalScrollRange();
                handleAlphaOnTitle(alpha);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // back() runs, and the key event is still handed to the superclass afterwards
                // rather than being consumed here.
                back();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            back();
        } else if (view.getId() == R.id.tv_result_desc && problemNum > 0) {
            Intent intent = new Intent(this, ScanResultActivity.class);
            intent.putExtra(Constants2.Keys.processTypeKey, AppEntity.ProcessType.SECURITY_SCAN);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {

        // The dialog exists only when the header took the no-CleanSpace path, hence the null check
        // before release.
        if (dialog != null) {
            dialog.release();

        }
        super.onDestroy();
    }

    private void handleAlphaOnTitle(float v) {
        // At the fully collapsed position (v = 1.0) the header is transparent and the toolbar
        // title is shown; at any smaller value the header fades as 1 - v and the title is hidden.
        if (v < 0 || v >= 1.0f) {
            this.mTopContent.setAlpha(0);
            mToobarTitle.setVisibility(View.VISIBLE);
        } else {
            this.mTopContent.setAlpha(1 - v);
            mToobarTitle.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public NestedScrollView getNestedScrollView() {
        // Null until initHeadView has run, since the field is assigned there.
        return nestedScrollView;
    }

    @Override
    public void analyticsShowCard() {

    }

    @Override
    protected void back() {
        // Start the pending intent once, then clear it
        Intent intent = JunkCleanLauncher.getReturnIntent();
        if (intent != null) {
            startActivity(intent);
            JunkCleanLauncher.setReturnIntent(null);
        }
        // The superclass back handling runs whether or not a return intent was pending.
        super.back();
    }

    public void handleAdSlot(final String slotName) {
        ALog.e("TAG", 2, "SlotName=" + slotName);
        // The ad is requested at 320 by 300 with a transparent background and the project's
        // call-to-action button shape.
        Ad ad = new Ad.Builder(CameraApp.getContext(), slotName)
                .setWidth(320)
                .setHight(300)
                .setCtaBackground(R.drawable.shape_ad_btn)
                .setTransparent(true)
                .build();

        AdManager.getInstance().loadAd(ad, new OnAdLoadListener() {
            @Override
            public void onLoad(final IAd iAd) {
                AdCardData mAdCardData = new AdCardData(iAd, slotName);
                // Inserted at index 1, after the first card: the open-permission card when
                // present, otherwise the rate booster. initData always adds at least five cards
                // first, so the index is valid.
                mList.add(1, mAdCardData);
                adAdapter.upadate(mList);
                // The adapter receives the updated list and is set again on the RecyclerView, so
                // the new ad card is laid out.
                mRecyclerView.setAdapter(adAdapter);

            }

            @Override
            public void onLoadFailed(final AdError e) {
                // Failure is only logged, and the card list stays as initData built it.
                ALog.e("TAG", 2, "Ad_onLoadFailed:" + e.toString());
            }

            @Override
            public void onLoadInterstitialAd(final WrapInterstitialAd iInterstitialAd) {
                ALog.e("TAG", 2, "Ad_onLoadInterstitialAd");
            }
        });
    }


}
