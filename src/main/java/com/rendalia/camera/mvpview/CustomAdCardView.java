/*
 * Card view that inflates the ad card layout into itself and at once requests an ad, adding the
 * loaded ad view to the card's container and making it visible. All three constructors run the
 * same init, so each instance sends one request when it is built, whether created in code or from
 * XML.
 */
package com.rendalia.camera.mvpview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.dragonboy.alog.ALog;

public class CustomAdCardView extends FrameLayout {
    private RelativeLayout parentView;

    public CustomAdCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomAdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // Inflates with attachToRoot true so the layout becomes this FrameLayout's child, and
        // finds the container before the request so the load callback always has it.
        LayoutInflater.from(getContext()).inflate(R.layout.item_card_ad,this,true);
        parentView = (RelativeLayout) findViewById(R.id.item_card_view);
        handleAdSlot("YOUR_AD_SLOT_ID");
    }

    public void handleAdSlot(final String SlotName) {
        ALog.e("TAG", 2, "SlotName=" + SlotName);
        // The same 320 by 200 transparent ad request that the card fragment makes, loaded with the
        // application context.
        Ad adView = new Ad.Builder(CameraApp.getAppContext(), SlotName)
                .setWidth(320)
                .setHight(200)
                .setCtaBackground(R.drawable.shape_ad_btn)
                .setTransparent(true).build();
        ALog.e("TAG", 2, "adView=" + adView);
        AdAgent.getInstance().loadAd(CameraApp.getAppContext(), adView, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                // A null ad is only logged, and the container stays as the layout left it.
                if (iAd == null) {
                    ALog.e("TAG", 2, "Ad_" + SlotName + "is null");
                } else {
                    // 获取广告布局,添加到容器中
                    View AdView = iAd.getAdView();
                    parentView.addView(AdView);
                    // The container is made visible only after an ad view has been added to it.
                    parentView.setVisibility(View.VISIBLE);
                    // 调用自定义样式的接口
                    iAd.showCustomAdView();
                    ALog.e("TAG", 2, "Ad_onLoad:" + iAd.toString());

                }
            }

            @Override
            public void onLoadFailed(AdError adError) {
                // Failures are only logged; no new request is made.
                ALog.e("TAG", 2, "Ad_onLoadFailed:" + adError.toString());
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd adWarpper) {
                ALog.e("TAG", 2, "Ad_onLoadInterstitialAd");
            }
        });
    }
}
