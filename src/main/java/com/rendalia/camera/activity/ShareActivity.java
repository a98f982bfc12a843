/*
 * Shows a saved photo, then a list of promotion cards, in a RecyclerView, and inserts a native ad
 * card when one loads. startSaveShareActivity starts it for a result with a file name and a share
 * type; the name becomes a .jpg path under Constants.Storage.DCIM_PATH. The back button answers
 * CancelSaveResultCode and closes the screen. The take-photo button opens the camera and answers
 * DoSaveResultCode without closing. onCreate builds the card list, hands it to ResultPageAdapter,
 * then requests the banner ad and preloads an interstitial.
 */
package com.rendalia.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.Constants;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.filterable.CameraActivity;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.resultpage.data.BaseCardData;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.InterstitialAdManager;
import com.rendalia.camera.internal.AdCardData;
import com.rendalia.camera.internal.BoosterCollageCardData;
import com.rendalia.camera.internal.BoosterCpuCardData;
import com.rendalia.camera.internal.BoosterEditCardData;
import com.rendalia.camera.internal.BoosterPosterCardData;
import com.rendalia.camera.internal.BoosterRateCardData;
import com.rendalia.camera.internal.OpenPermissionCardData;
import com.rendalia.camera.internal.PhotoCardData;
import com.rendalia.camera.internal.RateCardData;
import com.google.android.gms.cover.CoverSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.dragonboy.alog.ALog;

public class ShareActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Stays null when the intent has no bitmapName, and the photo card is then built with null.
     */
    private String mPath;
    private ResultPageAdapter adAdapter;
    private List<BaseCardData> mList;
    public static final String SHARE_TYPE = "sharetype";
    private int mShareType;
    /**
     * Result codes sent back to the caller, and the request code this screen is started with, so
     * the caller can match them in onActivityResult.
     */
    public static final int DoSaveResultCode = 202;
    public static final int CancelSaveResultCode = 203;
    public static final int SaveReqeustCode = 102;
    /**
     * Set from outside through setHasOpenOperation; onResume reads it once and clears it.
     */
    boolean hasOpenOperation = false;

    @BindView(R.id.tv_saveshare)
    TextView mTvSaveShare;
    @BindView(R.id.iv_takephoto)
    ImageView mIvTakePhoto;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ad_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Takes an Activity because the screen is started for a result under SaveReqeustCode (102).
     */
    public static void startSaveShareActivity(Activity activity, String mBitmapName, int shareType) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("bitmapName", mBitmapName);
        intent.putExtra(SHARE_TYPE, shareType);
        activity.startActivityForResult(intent, SaveReqeustCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        mTvSaveShare.setVisibility(View.VISIBLE);
        mIvTakePhoto.setVisibility(View.VISIBLE);
        setListener();
        mRecyclerView = (RecyclerView) findViewById(R.id.ad_recycler_view);
        LinearLayoutManager Mgr = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(Mgr);
        // The share type is -1 when the caller passed none.
        mShareType = getIntent().getIntExtra(SHARE_TYPE, -1);
        initData();
        adAdapter = new ResultPageAdapter(this, mList, mShareType, ResultPageAdapter.RESULTTYPE.SHARE);
        mRecyclerView.setAdapter(adAdapter);
        // The ad request comes after the adapter is set, because the load callback edits mList and
        // calls adAdapter.
        handleAdSlot("82001");
        InterstitialAdManager.getInstance().loadInterstitialAd("82006");

    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvTakePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setResult(CancelSaveResultCode);
                finish();
                break;
            case R.id.iv_takephoto:
                // The result is set but the screen stays open, so the code is delivered only when
                // this activity later finishes.
                CameraActivity.start(this, 17);
                setResult(DoSaveResultCode);
                break;
        }
    }

    private void initData() {
        // When CoverSdk.a returns false, the open-permission card is added at the end of the list.
        boolean openNotification=CoverSdk.a(CameraApp.getInstance());
        mList = new ArrayList<>();
        String bitmapName = getIntent().getStringExtra("bitmapName");
        if (bitmapName != null) {
            mPath = Constants.Storage.DCIM_PATH + File.separator + bitmapName + ".jpg";
        }
        // Positions 0 to 5 are fixed: the photo, then five booster cards. Optional cards are
        // appended after them, so the list holds 6 to 8 cards before any ad.
        mList.add(0, new PhotoCardData(mPath));
        mList.add(1, new BoosterRateCardData(BaseCardData.CardType.BOOSTER_RATE));
        mList.add(2, new BoosterCpuCardData(BaseCardData.CardType.BOOSTER_CPU));
        mList.add(3,new BoosterPosterCardData(BaseCardData.CardType.BOOSTER_POSTER));
        mList.add(4,new BoosterCollageCardData(BaseCardData.CardType.BOOSTER_COLLAGE));
        mList.add(5,new BoosterEditCardData(BaseCardData.CardType.BOOSTER_EDIT));

        AppConfig config= AppConfig.getConfig(CameraApp.getInstance());
        // The rate card is added only when the config's resultCameraSwitch is on.
        if(config.getRateCardControl().resultCameraSwitch){
            mList.add(new RateCardData(BaseCardData.CardType.RATE));
        }
        if(!openNotification){
            mList.add(new OpenPermissionCardData(BaseCardData.CardType.OPEN_PERMISSION));
        }

    }


    public void handleAdSlot(String slotName) {
        ALog.e("TAG", 2, "SlotName=" + slotName);
        final String gaTag = slotName;
        // The request asks for a 320 by 300 ad with a transparent background; gaTag keeps the slot
        // name for the card.
        Ad ad = new Ad.Builder(CameraApp.getInstance(), slotName)
                .setWidth(320)
                .setHight(300)
                .setCtaBackground(R.drawable.shape_ad_btn)
                .setTransparent(true)
                .build();

        //在需要的组件加入广告监听，接收广告
        Analytics2.getInstance().sendEvent("ad_result", "request");
        // On load an ad card is inserted. A failure only logs and reports "failed", and the card
        // list stays as built.
        AdManager.getInstance().loadAd(ad, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd ad) {
                AdCardData adData = new AdCardData(ad, gaTag);
                // The ad goes in at index 2, moving the CPU card and all later cards down by one.
                // For example, 7 cards become 8, with the ad third.
                mList.add(2, adData);
                adAdapter.upadate(mList);
                mRecyclerView.setAdapter(adAdapter);
                Analytics2.getInstance().sendEvent("ad_result", "show");
            }

            @Override
            public void onLoadFailed(AdError adError) {
                ALog.e("TAG", 2, "Ad_onLoadFailed:" + adError.toString());
                Analytics2.getInstance().sendEvent("ad_result", "failed");
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd ad) {
                ALog.e("TAG", 2, "Ad_onLoadInterstitialAd");
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (hasOpenOperation) {
            hasOpenOperation = false;
            // result_open_enable is logged only on the first resume after an open operation, and
            // only if CoverSdk.a now returns true. The flag is cleared first, so one operation
            // logs at most once.
            if (CoverSdk.a(CameraApp.getInstance())) {
                Analytics2.getInstance().logEvent("result_open_enable", null);
            }
        }
    }

    /**
     * Called from outside to mark that an open operation began, so the next onResume checks its
     * outcome.
     */
    public void setHasOpenOperation(boolean param) {
        hasOpenOperation = param;
    }


}
