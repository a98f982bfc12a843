/*
 * Adapts the Google Mobile Ads rewarded video API to the library's AdAdapter for a single AdNode.
 * loadAd builds a fresh RewardedVideoAdListener and gets the rewarded video instance for the
 * activity held by AdAgent. It wraps that instance in a WrapInterstitialAd and either requests the
 * flow's key or reuses an ad that is already loaded. The listener turns ad events into tracking
 * events named after the slot and tagged with the wrapper's session id. It also forwards load,
 * failure, click and close to the library's listeners. The view and native-ad methods return null
 * or do nothing.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.UUID;

import mobi.android.adlibrary.AdAgent;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.NativeAdData;
import mobi.android.adlibrary.internal.ad.OnAdClickListener;
import mobi.android.adlibrary.internal.ad.OnCancelAdListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;
import mobi.android.adlibrary.internal.ad.bean.AdNode;
import mobi.android.adlibrary.internal.ad.bean.Flow;
import mobi.android.adlibrary.internal.dot.DotAdEventsManager;
import mobi.android.adlibrary.internal.utils.MyLog;

public class RewardedVideoAdAdapter extends AdAdapter {


  private RewardedVideoAd rewardedVideoAd;
  private RewardedVideoAdListener rewardedListener;
  private WrapInterstitialAd wrapAd;
  private Flow flow;
  private String requestId;
  private OnAdClickListener adClickListener;
  private AdNode adNode;
  private OnCancelAdListener cancelListener;

  public RewardedVideoAdAdapter(Context context, AdNode adNode) {
    super(context);
    this.adNode = adNode;
  }

  @Override
  public void loadAd(int flowIndex, Flow flow) {

    MyLog.i(MyLog.TAG,"new RewardedVideoAdAdapter loadAd    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name);
    this.flow=flow;
    requestId = String.valueOf(UUID.randomUUID());
    // Each load builds a new listener before attaching it, so callbacks use this load's state.
    initListener(flow);

    // With no activity from AdAgent the method returns without loading and without calling any
    // listener.
    Activity activity = AdAgent.getInstance().getmOutsideAcitivityContext();
    if (activity!=null) {
      rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
      // Setting the listener here replaces any listener set earlier on the instance MobileAds
      // returns for this activity.
      rewardedVideoAd.setRewardedVideoAdListener(rewardedListener);
      // wrapAd is assigned before any request or direct callback, because every listener callback
      // reads its session id.
      wrapAd=new WrapInterstitialAd(context, rewardedVideoAd, adNode, flowIndex);
      // If the instance already holds a loaded ad, the loaded callback fires directly instead of
      // requesting again, and no REQUEST event is sent.
      if (!rewardedVideoAd.isLoaded()){
        // flow.key is used as the ad unit id, with a default AdRequest.
        rewardedVideoAd.loadAd(flow.key, new AdRequest.Builder().build());
        DotAdEventsManager.getInstance(context).sendEvent(adNode.slot_name+"_AD_REWARDED_VIDEO_REQUEST","    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name+" sessionID:"+wrapAd.getmSessionID());
      } else {
        rewardedListener.onRewardedVideoAdLoaded();
      }
    }
  }



  private void initListener(Flow flow) {
    rewardedListener=new RewardedVideoAdListener() {
      @Override
      public void onRewardedVideoAdLoaded() {
        MyLog.d(MyLog.TAG,"onRewardedVideoAdLoaded");

        DotAdEventsManager.getInstance(context).sendEvent(adNode.slot_name+"_AD_REWARDED_VIDEO_FILL","    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name+" sessionID:"+wrapAd.getmSessionID());

        // adListener comes from AdAdapter and receives the wrapper, not the raw RewardedVideoAd.
        if (adListener != null) {
          adListener.onAdLoaded(wrapAd);
        }
      }

      @Override
      public void onRewardedVideoAdOpened() {
        MyLog.d(MyLog.TAG,"onRewardedVideoAdOpened");
        DotAdEventsManager.getInstance(context).sendEvent(adNode.slot_name+"_AD_REWARDED_VIDEO_OPEN","    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name+" sessionID:"+wrapAd.getmSessionID());
      }

      @Override
      public void onRewardedVideoStarted() {
        MyLog.d(MyLog.TAG,"onRewardedVideoStarted");
        DotAdEventsManager.getInstance(context).sendEvent(adNode.slot_name+"_AD_REWARDED_VIDEO_START","    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name+" sessionID:"+wrapAd.getmSessionID());
      }

      @Override
      public void onRewardedVideoAdClosed() {
        MyLog.d(MyLog.TAG,"onRewardedVideoAdClosed");
        DotAdEventsManager.getInstance(context).sendEvent(adNode.slot_name+"_AD_REWARDED_VIDEO_CLOSE","    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name+" sessionID:"+wrapAd.getmSessionID());

        MyLog.d(MyLog.TAG, "cancel--RewardedVideo mOnCancelAdListener");
        // The close is passed on to the wrapper through closeClick.
        wrapAd.closeClick();
      }

      @Override
      public void onRewarded(RewardItem rewardItem) {
        // The reward itself is only logged here.
        MyLog.d(MyLog.TAG,"onRe++++++++++++++++++++++++++++++++warded");
      }

      @Override
      public void onRewardedVideoAdLeftApplication() {
        MyLog.d(MyLog.TAG,"onRewardedVideoAdLeftApplication");

        // Leaving the app counts as a click: the click listener is called first, then a CLICK
        // event is sent.
        if (adClickListener!=null){
          adClickListener.onAdClicked();
        }
        DotAdEventsManager.getInstance(context).sendEvent(adNode.slot_name+"_AD_REWARDED_VIDEO_CLICK","    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name+" sessionID:"+wrapAd.getmSessionID());
      }

      @Override
      public void onRewardedVideoAdFailedToLoad(int i) {
        MyLog.d(MyLog.TAG,"onRewardedVideoAdFailedToLoad"+i);

        DotAdEventsManager.getInstance(context).sendEvent(adNode.slot_name+"_AD_REWARDED_VIDEO_FAIL","    Ad id:"+adNode.slot_id+" Ad name:"+adNode.slot_name+" sessionID:"+wrapAd.getmSessionID());
        // The numeric error code is kept as a string in adError, alongside the slot id.
        AdError error=new AdError();
        error.slotid=adNode.slot_id;
        error.adError=String.valueOf(i);
        adListener.onAdFailed(error);
      }
    };
  }

  @Override
  public View getAdView() {
    return null;
  }

  @Override
  public void registerViewForInteraction(View view) {

  }

  @Override
  public NativeAdData getNativeAd() {
    return null;
  }

  @Override
  public String getIconUrl() {
    return null;
  }



  @Override
  public void setOnCancelAdListener(OnCancelAdListener listener) {
    MyLog.d(MyLog.TAG,"cancel--onRewardedVideoAd setOnCancelAdListener");
    this.cancelListener=listener;
  }

  @Override
  public void setOnAdClickListener(OnAdClickListener listener) {
    adClickListener=listener;
  }

  @Override
  public void setOnAdTouchListener(View.OnTouchListener listener) {

  }

  @Override
  public void setOnPrivacyIconClickListener(View.OnClickListener listener) {

  }

  @Override
  public View getPerformClickView() {
    return null;
  }

  @Override
  public AdNode getAdNode() {
    return adNode;
  }

  @Override
  public void showCustomAdView() {

  }

  @Override
  public String getAdPackageName() {
    return null;
  }

  @Override
  public Flow getFlow() {
    return flow;
  }

  @Override
  public int getFlowIndex() {
    return 0;
  }

  @Override
  public void release(ViewGroup layout) {

  }
}
