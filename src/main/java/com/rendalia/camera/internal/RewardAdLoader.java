/*
 * Loads and shows rewarded video ads for one ad slot by picking a network from the slot's layered
 * flow configuration. refreshCache stores the AdNode and calls loadFlow for a layer, which checks
 * that the layer exists and passes AdLimitManger's time limit; selectFlow then draws a Flow by
 * weight. getAdapter maps that Flow's platform to a RewardAdAction, setAdCallback wires the
 * action's events back here, and the action loads the Flow's key. currentFlow and adAction hold
 * the latest choice and are read by isRewardAdReady and showRewardAdView, so those work only after
 * a load has chosen a flow. The static init methods start each network SDK from config.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.OnRewardAdLoadListener;
import mobi.android.adlibrary.internal.ad.RewardIAd;
import mobi.android.adlibrary.internal.ad.bean.AdFlowLimiteInfo;
import mobi.android.adlibrary.internal.ad.bean.AdLimitAdInfo;
import mobi.android.adlibrary.internal.ad.bean.AdNode;
import mobi.android.adlibrary.internal.ad.bean.AdPlacementConfig;
import mobi.android.adlibrary.internal.ad.bean.Flow;
import mobi.android.adlibrary.internal.reward.RewardAdStatusListener;
import mobi.android.adlibrary.internal.utils.AdLimitManger;
import mobi.android.adlibrary.internal.utils.AdUtils;
import mobi.android.adlibrary.internal.utils.MyLog;
import mobi.android.adlibrary.internal.utils.StringUtil;

public class RewardAdLoader implements RewardIAd {
    private HashMap<String, AdLimitAdInfo> limitInfoMap;
    private HashMap<String, AdFlowLimiteInfo> flowLimitMap;
    /**
     * Layer index that refreshCache passes to loadFlow; the constructor sets it to 0.
     */
    private int flowIndex;
    private Context context;
    private OnRewardAdLoadListener loadListener;
    private RewardAdStatusListener statusListener;
    /**
     * Slot saved by refreshCache. loadFlow hands this field, not its node argument, to the
     * action's loadAd.
     */
    private AdNode adNode;
    /**
     * Flow chosen by the latest selectFlow in loadFlow, and set again by getAdapter. Its key
     * identifies the ad to check and show.
     */
    private Flow currentFlow;
    private volatile boolean isLoading=false;
    /**
     * Action for currentFlow's platform. It is null until a load picks a flow, or when the
     * platform is unknown, and is replaced on each loadFlow that gets a flow.
     */
    private RewardAdAction adAction=null;

    public RewardAdLoader(Context context) {
        this.context = context;
        limitInfoMap = new HashMap<>();
        flowLimitMap = new HashMap<>();
        flowIndex = 0;
    }

    /**
     * Entry point for a load. A null node, or one whose open_status is false, returns at once
     * without calling loadListener, so the caller gets no failure callback. Otherwise the node is
     * kept in adNode and layer flowIndex is loaded.
     */
    public void refreshCache(AdNode node, boolean isServiceInit) {
        if (node == null) {
            MyLog.d(MyLog.TAG,"logic -->      刷新缓存-->传入的广告数据为null-->return");
            return;
        }
        if (!node.open_status){
            MyLog.d(MyLog.TAG,"logic -->      刷新缓存-->当前广告位的openStatus为关闭状态-->nodeId:"+node.slot_id);
            return;
        }
        adNode=node;
        loadFlow(node,flowIndex,isServiceInit);
    }


    /**
     * 加载flow配置
     *
     * @param index      Flow的层数
     */
    private void loadFlow(AdNode node, int index, boolean isInitLoad) {
        MyLog.d(MyLog.TAG, "logic -->      加载flow中的层数 -- index：" +index);
        MyLog.d(MyLog.TAG, "logic -->      nodeId:" + node.slot_id + "加载Flow-->nodeId" + node.slot_id);
        if (node == null) {
            MyLog.d(MyLog.TAG, "logic -->      node == null" + " --> return");
            return;
        } else {
            // An index past the last layer in node.flow is reported as LIMIT_ERROR. For example,
            // with two layers, index 2 fails here.
            if(index>=node.flow.size()){
                MyLog.d(MyLog.TAG, "logic -->      nodeId:index >= node.flow.size()" + node.slot_id + "flow == null--> return");
                if (loadListener != null) {
                    loadListener.onLoadFailed(new AdError(node.slot_id, "LIMIT_ERROR"));
                }
                return;
            }
        }

        // A layer held back by AdLimitManger's flow time check is reported as INVALID_REQUEST
        // rather than LIMIT_ERROR.
        if (!AdLimitManger.canShowByFlowLimitTime(context, node, index)) {
            MyLog.e(MyLog.TAG, " not met current index flow show chance");
            if (loadListener != null){
                loadListener.onLoadFailed(new AdError(node.slot_id, "INVALID_REQUEST"));
            }
            return;
        }

        currentFlow = selectFlow(node, index);
        // selectFlow returns null for a null or empty layer list, or for a draw above the total
        // weight; this path ends without any listener callback.
        if (currentFlow == null) {
            MyLog.d(MyLog.TAG, "logic -->      nodeId:" + node.slot_id + "flow == null--> return");
            return;
        } else {
            // The request listener is installed before loadAd, so any load result from the action
            // comes back to this loader. With an unknown platform adAction is null: setAdCallback
            // returns and nothing loads, again without a callback.
            adAction=getAdapter(currentFlow,node);
            setAdCallback(adAction,currentFlow);
            if (adAction!=null){
                adAction.loadAd(adNode,currentFlow.key);
            }
        }
    }

    /**
     * Maps flow.platform to that network's action from getInstance and also makes flow the
     * currentFlow. Matching is exact and case-sensitive. Any other value returns null, and a null
     * platform throws NullPointerException from the string switch.
     */
    public RewardAdAction getAdapter(Flow flow,AdNode node){
        RewardAdAction action=null;
        currentFlow = flow;
        switch (flow.platform) {
            case "vungle":
                action=VungleRewardAction.getInstance();
                MyLog.d(MyLog.TAG, " 请求 vungle 广告 " + "------" + "ad id" + node.slot_id + "-----" + "ad name" + node.slot_name);
                break;
            case "applovin":
                action=AppLovinRewardAction.getInstance();
                MyLog.d(MyLog.TAG, " 请求 applovin 广告 " + "------" + "ad id" + node.slot_id + "-----" + "ad name" + node.slot_name);
                break;
            case "unity3d":
                action=Unity3dRewardAction.getInstance();
                MyLog.d(MyLog.TAG, " 请求 unity3d 广告 " + "------" + "ad id" + node.slot_id + "-----" + "ad name" + node.slot_name);
                break;
            default:
                MyLog.d(MyLog.TAG, "logic -->      getmAdAdapterByPlatform-->没有对应的广告平台");
                break;
        }

        return action;
    }

    /**
     * Starts every configured network SDK. Each init method checks its own sub-config, so one
     * disabled or incomplete network does not stop the others. A null info skips all three.
     */
    public static void initRewardAd(Context context,AdPlacementConfig.RewardInfo info) {
        MyLog.d(MyLog.TAG, "initRewardAd -- initRewardAdInfo");
        if (info == null) {
            MyLog.d(MyLog.TAG, "logic -->      激励视屏配置参数为空，不做激励视屏的初始化");
            return;
        } else {
            initApplovin(context,info);
            initVungle(context,info);
            initUnity3d(context,info);
        }
    }

    /**
     * applovin初始化
     * 配置参数，是否打开，AppId
     */
    public static void initApplovin(Context context, AdPlacementConfig.RewardInfo info) {
        // Initialises only when the appLovin config exists, is open and has a non-empty appId. No
        // placement list is passed, so the third argument is null.
        if (info.appLovin != null && info.appLovin.open_status) {
            String app_id = info.appLovin.appId;
            if (StringUtil.isEmpty(app_id)) {
                MyLog.d(MyLog.TAG, "logic -->      " + "applovin-->app_id=null-->return");
            } else {
                AppLovinRewardAction.getInstance().init(context, app_id, null);
            }
        } else {
            MyLog.d(MyLog.TAG, "logic -->      applovin-->无配置或者关闭" + "-->return");
        }
    }

    /**
     * vungle初始化
     * 配置参数，是否打开，AppId，placement_list
     */
    public static void initVungle(Context context,AdPlacementConfig.RewardInfo info) {
        if (info.vungle != null && info.vungle.open_status) {
            String app_id = info.vungle.appId;
            // Vungle also needs a non-null, non-empty placementIds array. All ids are passed to
            // init, though only the first is logged.
            String[] strings = info.vungle.placementIds;
            if (StringUtil.isEmpty(app_id)) {
                MyLog.d(MyLog.TAG, "logic -->      " + "vungle-->app_id=null-->return");
            } else if (strings == null) {
                MyLog.d(MyLog.TAG, "logic -->      " + "vungle-->placement_list=null-->return");
            } else if(strings.length==0){
                MyLog.d(MyLog.TAG, "logic -->      " + "vungle-->placement_list.length=0-->return");
            } else {
                MyLog.d(MyLog.TAG, "logic -->      " + "vungle-->app_id:" + app_id);
                MyLog.d(MyLog.TAG, "logic -->      " + "vungle-->placement_list:" + strings[0]);
                VungleRewardAction.getInstance().init(context,app_id,strings);
            }
        } else {
            MyLog.d(MyLog.TAG, "logic -->      " + "vungle-->无配置或者关闭" + "-->return");
        }
    }

    /**
     * unity初始化
     * 配置参数，是否打开，AppId
     */
    public static void initUnity3d(Context context, AdPlacementConfig.RewardInfo info) {
        // Same checks as initApplovin: the config must be present and open with a non-empty appId,
        // and null is passed for the placement list.
        if (info.unity3d != null && info.unity3d.open_status) {
            String app_id = info.unity3d.appId;
            if (StringUtil.isEmpty(app_id)) {
                MyLog.d(MyLog.TAG, "logic -->      " + "unity3d-->app_id=null-->return");
            } else {
                Unity3dRewardAction.getInstance().init(context,app_id,null);
            }
        } else {
            MyLog.d(MyLog.TAG, "logic -->      " + "unity3d-->无配置或者关闭" + "-->return");
        }
    }


    /**
     * 选择一个flow
     * 根据权重
     *
     * @param index flow的层数
     */
    public Flow selectFlow(AdNode node, int index) {
        Flow flow;
        int maxRandomNum = 0;
        if (index > node.flow.size() - 1) {
            return null;
        }
        ArrayList<Flow> flowList = node.flow.get(index);
        if (flowList == null) {
            return null;
        }
        // Weighted draw: the weights are summed, a random number is taken from that total, and the
        // first flow whose running total reaches it wins. Weights 2, 3, 5 give a total of 10 and
        // running totals 2, 5, 10; a draw of 4 fails 4<=2 and passes 4<=5, so the second flow is
        // chosen.
        if (flowList.size() != 0) {
            int size = flowList.size();
            //所有权重之和
            for (int i = 0; i < size; i++) {
                maxRandomNum += flowList.get(i).weight;
            }
            //权重加在一起不能为零，为0的话，都设置为10
            if (maxRandomNum == 0) {
                for (int i = 0; i < size; i++) {
                    flowList.get(i).weight = 10;
                    maxRandomNum += flowList.get(i).weight;
                }
            }
            MyLog.d(MyLog.TAG, "random   maxRandomNum:" + maxRandomNum + "   index:" + index);
            int randomNum = AdUtils.getRandomNumberByMaxNum(maxRandomNum);//根据最大的数字,产生一个随机数
            MyLog.d(MyLog.TAG, "random   randomNum:" + randomNum + "   index:" + index);
            int weight = 0;
            // Because the comparison is <=, a draw above the total matches no flow and the method
            // returns null.
            for (int i = 0; i < size; i++) {
                weight += flowList.get(i).weight;
                if (randomNum <= weight) {
                    flow = flowList.get(i);
                    MyLog.d(MyLog.TAG, "random   " + "权重选择了" + "platform:" + flow.platform + "---" + "key:" + flow.key + "   index:" + index);
                    return flow;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 设置各个平台的回调
     */
    private void setAdCallback(RewardAdAction action,final Flow flow) {
      MyLog.d(MyLog.TAG,"logic -->      初始化回调的接口");
      if (action==null){
          MyLog.d(MyLog.TAG,"logic -->      mRewardAdAction == null-->return");
          return;
      }
        // statusListener is read when each event arrives, not when this callback is built, so a
        // listener set later with setOnRewardListener still gets events. With none set, the event
        // is only logged.
        action.setRequestListener(new RewardAdRequestListener() {
            @Override
            public void onAdLoaded(String flowkey) {
                onLoadAdSuccess(isLoading,flow);
            }

            @Override
            public void rewardAdStart(String flowkey) {
                MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener-->rewardAdStart");
                if (statusListener!=null){
                    statusListener.rewardAdStart(flowkey);
                }else {
                    MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener == null"+" -->back");
                    return;
                }

            }

            @Override
            public void rewardAdEnd(String flowkey) {
                MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener-->rewardAdEnd");
                if (statusListener!=null){
                    statusListener.rewardAdEnd(flowkey);
                }else {
                    MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener == null"+" -->back");
                    return;
                }

            }

            @Override
            public void closeRewardAd(String flowkey) {
                MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener-->closeRewardAd");
                if (statusListener!=null){
                    statusListener.closeRewardAd(flowkey);
                }else {
                    MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener == null"+" -->back");
                    return;
                }
            }

            @Override
            public void clickRewardAd(String flowkey) {
                MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener-->clickRewardAd");
                if (statusListener!=null){
                    statusListener.clickRewardAd(flowkey);
                }else {
                    MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener == null"+" -->back");
                    return;
                }
            }

            @Override
            public void rewardStatus() {
                MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener-->rewardStatus");
                if (statusListener!=null){
                    statusListener.rewardStatus();
                }else {
                    MyLog.d(MyLog.TAG,"logic -->      RewardAdRequestListener == null"+" -->back");
                    return;
                }
            }
        });
    }



    /**
     * Hands this loader itself to loadListener.onLoad, so the receiver can call isRewardAdReady
     * and showRewardAdView on it.
     */
    private void onLoadAdSuccess(boolean isInitLoad,Flow flow) {
        MyLog.d(MyLog.TAG, "logic -->      onLoadAdSuccess 回调");
        if (loadListener != null) {
            loadListener.onLoad(this);
        } else {
            MyLog.d(MyLog.TAG, "logic -->      mRewardAdLoadListener==null,无法回调");
        }
    }


    @Override
    public void setRewardAdListener(OnRewardAdLoadListener listener) {
        // Set this before refreshCache. loadFlow reports failures synchronously inside that call,
        // so they reach only a listener already in place.
        this.loadListener = listener;
    }

    @Override
    public void setOnRewardListener(RewardAdStatusListener rewardListener) {
        // The callbacks from setAdCallback read this at each ad event, so it may be set before or
        // after loading.
        this.statusListener = rewardListener;
    }

    @Override
    public void showRewardAdView(String adSpaceId) {
        MyLog.d(MyLog.TAG,"logic -->      showRewardAdView");
        // Readiness and the key both come from currentFlow, so adSpaceId does not choose which ad
        // is shown. When the ad is not ready, the call only logs.
        if (isRewardAdReady(adSpaceId)){
            String flowkey=currentFlow.key;
            MyLog.d(MyLog.TAG,"logic -->      激励视屏已经准备好了");
            adAction.showAd(flowkey);
        }else {
            MyLog.d(MyLog.TAG,"logic -->      激励视屏没有准备好了");
        }
    }

    /**
     * Call this only after a flow has been selected, because currentFlow is dereferenced without
     * checks. A null adAction means not ready. adSpaceId is not used; readiness is that of the
     * current flow's key.
     */
    @Override
    public boolean isRewardAdReady(String adSpaceId) {
        String flowkey=currentFlow.key;
        if (StringUtil.isEmpty(flowkey) || adAction == null){
            //平台的key空，不做准备好的判断
            return false;
        }else {
            //平台的key不为空，进入平台判断当前的平台的广告是否已经准备好了
            return adAction.isAdReady(flowkey);
        }
    }
}
