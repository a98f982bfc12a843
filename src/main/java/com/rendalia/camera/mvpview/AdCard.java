/*
 * Fragment that requests a native ad when created and places it in the card container of its
 * layout. Because the request starts in onCreate, the ad may arrive before onCreateView or after
 * onDestroyView; then it is parked in pendingAd and attached by the next onCreateView. A null
 * parentView signals that no view currently exists.
 */
package com.rendalia.camera.mvpview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AdCard extends Fragment {
    private final String TAG = "AdCard";
    private RelativeLayout parentView;
    /**
     * Ad that loaded while no view existed, held until onCreateView attaches it; only the latest
     * such ad is kept.
     */
    private IAd pendingAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_card_ad, container, false);
        parentView = (RelativeLayout) view.findViewById(R.id.item_card_view);
        // Attaches a parked ad once and clears it so a later recreation of the view does not add
        // the same ad view again.
        if (pendingAd != null) {
            parentView.addView(pendingAd.getAdView());
            parentView.setVisibility(View.VISIBLE);
            pendingAd.showCustomAdView();
            pendingAd = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the container sends ads that load after the view is gone to pendingAd instead
        // of to a detached layout.
        parentView = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before onCreateView; an ad loaded while no view exists is kept and
        // added once the view has been created.
        handleAdSlot("YOUR_AD_SLOT_ID");
    }

    public void handleAdSlot(final String SlotName) {
        ALog.e("TAG", 2, "SlotName=" + SlotName);
        // Requests a 320 by 200 ad with a transparent background and the app's CTA button
        // drawable, built and loaded with the application context rather than the fragment's.
        Ad adView = new Ad.Builder(CameraApp.getAppContext(), SlotName)
                .setWidth(320)
                .setHight(200)
                .setCtaBackground(R.drawable.shape_ad_btn)
                .setTransparent(true).build();
        ALog.e("TAG", 2, "adView=" + adView);
        AdAgent.getInstance().loadAd(CameraApp.getAppContext(), adView, new OnAdLoadListener() {
            @Override
            public void onLoad(IAd iAd) {
                if (iAd == null) {
                    ALog.e("TAG", 2, "Ad_" + SlotName + "is null");
                } else if (parentView == null) {
                    pendingAd = iAd;
                } else {
                    // 获取广告布局,添加到容器中
                    View AdView = iAd.getAdView();
                    parentView.addView(AdView);
                    parentView.setVisibility(View.VISIBLE);
                    // 调用自定义样式的接口
                    iAd.showCustomAdView();
                    ALog.e("TAG", 2, "Ad_onLoad:" + iAd.toString());

                }
            }

            @Override
            public void onLoadFailed(AdError adError) {
                ALog.e("TAG", 2, "Ad_onLoadFailed:" + adError.toString());
            }

            @Override
            public void onLoadInterstitialAd(WrapInterstitialAd adWarpper) {
                ALog.e("TAG", 2, "Ad_onLoadInterstitialAd");
            }
        });
    }
}
