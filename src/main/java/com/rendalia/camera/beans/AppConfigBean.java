/*
 * Maps the remote app configuration JSON through Gson: each @SerializedName gives the JSON key,
 * and inner classes model the nested objects for intervals, upgrade, ads, service addresses,
 * update info, interstitial and rate-card switches, local push and open settings. Most getters
 * create an empty default object or list when the key was missing, store it in the field and
 * return that same instance afterwards, so callers can chain calls without null checks;
 * getRecommendFonts returns the raw field instead. ProtocolUrl getters substitute built-in
 * addresses when the configured string is null or empty, and two of them use fixed test hosts when
 * Constants.DEBUG is set.
 */
package com.rendalia.camera.beans;

import android.content.Context;
import android.text.TextUtils;

import com.rendalia.camera.Constants;
import com.rendalia.camera.bean.BaseConfigBean;
import com.rendalia.camera.beans.store.ColorItemBean;
import com.rendalia.camera.beans.store.StoreItemBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfigBean implements BaseConfigBean {

    /**
     * The default of 1 remains when the JSON omits the key, because Gson runs the implicit no-arg
     * constructor and its initializers; getVersion returns this value.
     */
    @SerializedName("version")
    public long version = 1;

    /**
     * Empty string rather than null when absent, so callers of getSegmentId can call string
     * methods without a null check.
     */
    @SerializedName("segment_id")
    public String segmentId = "";

    @SerializedName("protocolUrl")
    public ProtocolUrl protocolUrl;

    @SerializedName("ad_appwal")
    public String adAppwal = "YOUR_APPWALL_ID";

    /**
     * True unless the JSON sets it false; read through isAppwallOpen.
     */
    @SerializedName("appwall_open")
    public boolean appwallOpen = true;

    @SerializedName("interval")
    public Interval interval;

    @SerializedName("hide_icon")
    public boolean hideIcon = false;

    /**
     * Falls back to 0.5 when sample_rate is absent; getSampleRate returns it unchanged, with no
     * range check.
     */
    @SerializedName("sample_rate")
    public float sampleRate = 0.5f;

    /**
     * Stays null after parsing when the key is absent, which is the case where getFilterBrand
     * supplies its built-in list.
     */
    @SerializedName("filter_brand")
    public List<String> filterBrand;

    /**
     * Package-private, unlike its siblings, so code outside this package reaches it only through
     * getUpgradeConfig.
     */
    @SerializedName("upgradeConfig")
    UpgradeConfigBean upgradeConfig;

    @SerializedName("adConfig")
    public AdConfigBean adConfig;

    @SerializedName("recommendStickers")
    public List<StoreItemBean> recommendStickers;

    @SerializedName("colorList")
    public List<ColorItemBean> colorList;

    @SerializedName("interstitialControl")
    public InterstitialControl interstitialControl;

    @SerializedName("updateInfo")
    public UpdateInfo updateInfo;

    @SerializedName("recommendFonts")
    public List<StoreItemBean> recommendFonts;

    @SerializedName("rateCardControl")
    public RateCardControl rateCardControl;

    /**
     * Private, so only getLocalPush exposes it, and that getter creates an empty LocalPush when
     * the key was missing.
     */
    @SerializedName("localPush")
    private LocalPush mLocalPush;

    @SerializedName("vipprice")
    public String vipPrice;

    /**
     * Has no lazy getter, so it is null whenever the JSON lacks appIconUpte.
     */
    @SerializedName("appIconUpte")
    public AppIconUpte appIconUpte;

    @SerializedName("open")
    public Open open;

    public String getSegmentId() {
        return segmentId;
    }

    public ProtocolUrl getProtocolUrl() {
        // A fresh ProtocolUrl has every field null, so each getter that has a fallback returns its
        // built-in value; for example, getPrivacy then returns its default privacy page.
        if (protocolUrl == null) {
            protocolUrl = new ProtocolUrl();
        }
        return protocolUrl;
    }

    public boolean isAppwallOpen() {
        return appwallOpen;
    }

    public List<String> getFilterBrand() {
        // Only null triggers the six built-in brand names; an explicit empty list from the JSON
        // stays empty. The filled list is stored and mutable, so a caller that adds to it changes
        // what later calls return.
        if (filterBrand == null) {
            filterBrand = new ArrayList<>();
            filterBrand.add("HUAWEI");
            filterBrand.add("HONOR");
            filterBrand.add("OPPO");
            filterBrand.add("VIVO");
            filterBrand.add("XIAOMI");
            filterBrand.add("GIONEE");
        }
        return filterBrand;
    }

    /**
     * Holds three times under the keys reopen_time, reclose_time and hide_delay_time; this class
     * fixes no unit, and a key that is missing leaves 0.
     */
    public class Interval {
        @SerializedName("reopen_time")
        public long reopen_time;

        @SerializedName("reclose_time")
        public long reclose_time;

        @SerializedName("hide_delay_time")
        public long hideDelayTime;
    }

    /**
     * Returns 0 when no interval object was sent, while the two getters below fall back to 1; an
     * interval object that omits reopen_time also gives 0.
     */
    public long getReopenTime() {
        return (interval == null) ? 0 : interval.reopen_time;
    }

    public long getReCloseTime() {
        return (interval == null) ? 1 : interval.reclose_time;
    }

    /**
     * Same rule as getReCloseTime: 1 without an interval object, otherwise whatever
     * hide_delay_time parsed to, which is 0 if that key was missing.
     */
    public long getideDelayTime() {
        return (interval == null) ? 1 : interval.hideDelayTime;
    }

    public boolean isHideIcon() {
        return hideIcon;
    }

    /**
     * Upgrade prompt settings; version has a getter but no setter, so it changes only through the
     * JSON.
     */
    public class UpgradeConfigBean {

        @SerializedName("isAvailable")
        private boolean isAvailable;

        @SerializedName("isUpgradContentAvailable")
        private boolean isUpgradContentAvailable;

        @SerializedName("versionName")
        private String versionName;

        @SerializedName("version")
        private long version = 1;

        @SerializedName("timeInterval")
        private long timeInterval;

        @SerializedName("upgradeContent")
        private String upgradeContent;

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public boolean isUpgradContentAvailable() {
            return isUpgradContentAvailable;
        }

        public void setUpgradContentAvailable(boolean upgradContentAvailable) {
            isUpgradContentAvailable = upgradContentAvailable;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public long getVersion() {
            return version;
        }

        public long getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
        }


        public String getUpgradeContent() {
            return upgradeContent;
        }

        public void setUpgradeContent(String upgradeContent) {
            this.upgradeContent = upgradeContent;
        }
    }

    public UpgradeConfigBean getUpgradeConfig() {
        // When upgradeConfig was absent, the new object reports isAvailable false, a null version
        // name and a version of 1.
        if (upgradeConfig == null) {
            upgradeConfig = new UpgradeConfigBean();
        }
        return upgradeConfig;
    }

    public AdConfigBean getAdConfig() {
        if (adConfig == null) {
            adConfig = new AdConfigBean();
        }
        return adConfig;
    }

    /**
     * Returns the top-level version, 1 unless the JSON supplied another value.
     */
    @Override
    public long getVersion() {
        return version;
    }

    @Override
    public boolean isValid() {
        // Returns true for every instance; no field is checked.
        return true;
    }


    /**
     * The defaults 7, 1, 2 and 3 apply when getAdShowIntervalContrl creates this object because
     * the key was missing.
     */
    public class AdShowIntervalContrl {
        @SerializedName("intervalTimes")
        public int intervalTimes = 7;
        @SerializedName("freeTimes")
        public int freeTimes = 1;
        @SerializedName("vipStartTime")
        public int vipStartTime = 2;
        @SerializedName("vipEndTime")
        public int vipEndTime = 3;
    }

    /**
     * nativeAd is public with no lazy getter, so it stays null when absent; rewardAdFisrt defaults
     * to true.
     */
    public class AdConfigBean {
        @SerializedName("nativeAd")
        public List<NativeAd> nativeAd;

        @SerializedName("version")
        private long version = 1;

        @SerializedName("rewardAdFisrt")
        private boolean rewardAdFisrt = true;

        @SerializedName("adShowIntervalContrl")
        private AdShowIntervalContrl adShowIntervalContrl;

        public AdShowIntervalContrl getAdShowIntervalContrl() {
            if (adShowIntervalContrl == null) {
                adShowIntervalContrl = new AdShowIntervalContrl();
            }
            return adShowIntervalContrl;
        }

        public void setAdShowIntervalContrl(AdShowIntervalContrl adShowIntervalContrl) {
            this.adShowIntervalContrl = adShowIntervalContrl;
        }

        public boolean isRewardAdFisrt() {
            return rewardAdFisrt;
        }

        public void setRewardAdFisrt(boolean rewardAdFisrt) {
            this.rewardAdFisrt = rewardAdFisrt;
        }

        /**
         * Settings for one native ad slot, named by slotid and slotName; the field defaults are
         * tryTimes 5, isPreload true and adType 0, and both interval values start at 0.
         */
        public class NativeAd {
            @SerializedName("showInterval")
            private long showInterval;

            @SerializedName("reloadInterval")
            private long reloadInterval;

            @SerializedName("isAvailable")
            private boolean isAvailable;

            @SerializedName("tryTimes")
            private int tryTimes = 5;

            @SerializedName("isPreload")
            private boolean isPreload = true;

            @SerializedName("adType")
            private int adType = 0;

            @SerializedName("slotid")
            private String slotid;

            @SerializedName("slotName")
            private String slotName;

            public int getTryTimes() {
                return tryTimes;
            }

            public void setTryTimes(int tryTimes) {
                this.tryTimes = tryTimes;
            }

            public int getAdType() {
                return adType;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public String getSlotid() {
                return slotid;
            }

            public void setSlotid(String slotid) {
                this.slotid = slotid;
            }

            public String getSlotName() {
                return slotName;
            }

            public void setSlotName(String slotName) {
                this.slotName = slotName;
            }

            public void setReloadInterval(long reloadInterval) {
                this.reloadInterval = reloadInterval;
            }

            public void setPreload(boolean preload) {
                isPreload = preload;
            }

            public boolean isPreload() {
                return isPreload;
            }

            public boolean isAvailable() {
                return isAvailable;
            }

            public void setAvailable(boolean available) {
                isAvailable = available;
            }

            public long getReloadInterval() {
                return reloadInterval;
            }

            public void setShowInterval(long showInterval) {
                this.showInterval = showInterval;
            }

            public long getShowInterval() {
                return showInterval;
            }
        }

    }

    public List<StoreItemBean> getRecommendStickers() {
        // Lazily replaced by an empty list, so callers may iterate without a null check.
        if (recommendStickers == null) {
            recommendStickers = new ArrayList<>();
        }
        return recommendStickers;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public List<ColorItemBean> getColorItemBeanList() {
        if (colorList == null) {
            colorList = new ArrayList<>();
        }
        return colorList;
    }

    public List<StoreItemBean> getRecommendFonts() {
        // Unlike the other list getters, this one creates no empty list, so callers must handle
        // null when recommendFonts is absent.
        return recommendFonts;
    }

    public class UpdateInfo {
        private String versionName;
        private List<String> changList;

        public String getVersionName() {
            // Stores an empty string on the first call with a null name, so later reads also get
            // the same non-null value.
            if (versionName == null) {
                versionName = "";
            }
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public List<String> getChangList() {
            if (changList == null) {
                changList = new ArrayList<>();
            }
            return changList;
        }

        public void setChangList(List<String> changList) {
            this.changList = changList;
        }

        public class ListBean {
            private String changes;

            public String getChanges() {
                return changes;
            }

            public void setChanges(String changes) {
                this.changes = changes;
            }
        }
    }

    public UpdateInfo getUpdateInfo() {
        if (updateInfo == null) {
            updateInfo = new UpdateInfo();
        }
        return updateInfo;
    }

    /**
     * Each getter with a fallback tests the value with TextUtils.isEmpty, so an empty string in
     * the JSON selects the built-in address just as a missing key does.
     */
    public class ProtocolUrl {
        @SerializedName("resourcePath")
        public String resourcePath;

        @SerializedName("guid_facebook")
        public String guid_facebook;

        @SerializedName("import_url")
        public String import_url;

        @SerializedName("statics_url")
        public String statics_url;

        @SerializedName("ad_domain")
        public String ad_domain;

        @SerializedName("cf_app_domain")
        public String cf_app_domain;

        @SerializedName("app_domain")
        public String app_domain;

        @SerializedName("privacy")
        public String privacy;

        @SerializedName("feedback")
        public String feedback;

        @SerializedName("help")
        public String help;

        @SerializedName("userAgreement")
        public String userAgreement;

        @SerializedName("about")
        public String about;

        @SerializedName("versionCheck")
        public String versionCheck;

        public String getGuid_facebook() {
            // No fallback here: returns null when guid_facebook is absent.
            return guid_facebook;
        }

        public String getImport_url() {
            // Falls back to Constants.Url.IMPORT_URL rather than an inline address, as
            // getStatics_url does with STATICS_URL.
            return TextUtils.isEmpty(import_url) ? Constants.Url.IMPORT_URL : import_url;
        }

        public String getStatics_url() {
            return TextUtils.isEmpty(statics_url) ? Constants.Url.STATICS_URL : statics_url;
        }

        public String getApp_domain() {
            return TextUtils.isEmpty(app_domain) ? "http://api.photoapp.example/" : app_domain;
        }

        // test builds talk to a fixed server instead of the configured domain
        public String getAppConfdomain() {
            // Constants.DEBUG is tested before cf_app_domain, so a debug build ignores even a
            // configured domain; otherwise a null or empty value selects the built-in config host.
            return Constants.DEBUG ? "http://203.0.113.10:15580" :
                    TextUtils.isEmpty(cf_app_domain) ? "http://cf.photoapp.example" : cf_app_domain;
        }

        public String getAdDomain(Context c) {
            // Same order as getAppConfdomain: the debug host first, then ad_domain, then the
            // built-in host when ad_domain is null or empty.
            return Constants.DEBUG ? "http://203.0.113.10:12201" :
                    TextUtils.isEmpty(ad_domain) ? "http://mo.photoapp.example" : ad_domain;
        }

        public String getPrivacy() {
            return TextUtils.isEmpty(privacy) ? "http://api.photoapp.example/resource/getHtml?type=privcy" : privacy;
        }

        public String getHelp() {
            return TextUtils.isEmpty(help) ? "http://api.photoapp.example/resource/getHtml?type=help" : help;
        }

        public String getUserAgreement() {
            return TextUtils.isEmpty(userAgreement) ? "http://api.photoapp.example/resource/getHtml?type=terms"
                    : userAgreement;
        }

        // only the app config file gets a base url; other names yield just the query tail
        public String getUrlConfig(Context c, String fileName, long fileVersion) {
            // The host comes from getAppConfdomain, so debug builds send config requests to the
            // test server. fileName must be non-null because equalsIgnoreCase is called on it.
            // Example: for app_config.json in any letter case and fileVersion 3, the three %s
            // become pubid 10047, moduleid 10002 and pkg_ver 29, and then &file_ver=3&type=app is
            // appended; for any other name the result is only &file_ver=3&type=app.
            String url = getAppConfdomain() + "/m/config?pubid=%s&moduleid=%s&pkg_ver=%s";
            if (fileName.equalsIgnoreCase("app_config.json")) {
                url = String.format(url, 10047, 10002, 29);
            } else {
                url = "";
            }
            url = url + "&file_ver=" + fileVersion + "&type=app";
            return url;
        }

        public String getResourcePath() {
            return TextUtils.isEmpty(resourcePath) ? "http://api.photoapp.example/resource/getResource" : resourcePath;
        }

        public String getFeedback() {
            return TextUtils.isEmpty(feedback) ? "http://feedback.photoapp.example/feedback/report" : feedback;
        }

        public String getAbout() {
            return TextUtils.isEmpty(about) ? "http://api.photoapp.example/v/t" : about;
        }

        public String getVersionCheck() {
            return TextUtils.isEmpty(versionCheck) ? "http://api.photoapp.example/version/updateProgress" : versionCheck;
        }
    }


    public InterstitialControl getInterstitialControl() {
        // Creates and stores the default object on first use, so later calls and callers share one
        // instance.
        if (interstitialControl == null) {
            interstitialControl = new InterstitialControl();
        }
        return interstitialControl;
    }


    public class InterstitialControl {
        public float probability = 0.3f;
        public int maxCount = 3;
    }


    public RateCardControl getRateCardControl() {
        if (rateCardControl == null) {
            rateCardControl = new RateCardControl();
        }
        return rateCardControl;
    }

    /**
     * The field names serve as JSON keys; an instance created by the getter has only
     * resultCameraSwitch turned on.
     */
    public class RateCardControl {
        public boolean resultCameraSwitch = true;
        public boolean resultJunkCleanSwitch = false;
        public boolean resultCpucoolSwitch = false;
        public boolean resultSecuritySwitch = false;
    }

    public LocalPush getLocalPush() {
        // The empty LocalPush created here still answers every getter through its own lazy
        // defaults.
        if (mLocalPush == null) {
            mLocalPush = new LocalPush();
        }
        return mLocalPush;
    }

    /**
     * Groups local push content by kind: supplies, normal clean and cpu cooler each have their own
     * Interval, and the doc lists hold the title and content to show. Every getter stores an empty
     * object or list on first use, so none of them returns null.
     */
    public class LocalPush {

        private static final int DAY_MILLIN = 24 * 60 * 60 * 1000;

        @SerializedName("times")
        private List<String> times;

        @SerializedName("suppliesInterval")
        private Interval suppliesInterval;

        @SerializedName("newSupplies")
        private List<StoreItemBean> newSupplies;

        @SerializedName("posterDoc")
        private PushDoc posterDoc;

        /**
         * The JSON key is the singular stickerDoc while the field holds a list; normalCleanDoc and
         * cpuCoolerDoc below follow the same pattern.
         */
        @SerializedName("stickerDoc")
        private List<PushDoc> stickerDocs;

        @SerializedName("normalCleanInterval")
        private Interval normalCleanInterval;

        @SerializedName("normalCleanDoc")
        private List<PushDoc> normalCleanDocs;

        @SerializedName("cpuCoolerInterval")
        private Interval cpuCoolerInterval;

        @SerializedName("cpuCoolerDoc")
        private List<PushDoc> cpuCoolerDocs;


        public Interval getSuppliesInterval() {
            if (suppliesInterval == null) {
                suppliesInterval = new Interval();
            }
            return suppliesInterval;
        }

        public Interval getNormalCleanInterval() {
            if (normalCleanInterval == null) {
                normalCleanInterval = new Interval();
            }
            return normalCleanInterval;
        }

        public Interval getCpuCoolerInterval() {
            if (cpuCoolerInterval == null) {
                cpuCoolerInterval = new Interval();
            }
            return cpuCoolerInterval;
        }

        public List<PushDoc> getCpuCoolerDocs() {
            if (cpuCoolerDocs == null) {
                cpuCoolerDocs = new ArrayList<>();
            }
            return cpuCoolerDocs;
        }

        public List<String> getTimes() {
            if (times == null) {
                times = new ArrayList<>();
            }
            return times;
        }

        public List<StoreItemBean> getNewSupplies() {
            if (newSupplies == null) {
                newSupplies = new ArrayList<>();
            }
            return newSupplies;
        }

        public PushDoc getPosterDoc() {
            if (posterDoc == null) {
                posterDoc = new PushDoc();
            }
            return posterDoc;
        }

        public List<PushDoc> getStickerDocs() {
            if (stickerDocs == null) {
                stickerDocs = new ArrayList<>();
            }
            return stickerDocs;
        }

        public List<PushDoc> getNormalCleanDocs() {
            if (normalCleanDocs == null) {
                normalCleanDocs = new ArrayList<>();
            }
            return normalCleanDocs;
        }


        /**
         * Distinct from the outer Interval: a single value under the key interval, 0 for an
         * instance created by a getter; the setter takes an int, which widens to long.
         */
        public class Interval {
            @SerializedName("interval")
            private long interval;

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public long getInterval() {
                return interval;
            }
        }

        /**
         * Has no setters, so title and content come only from the JSON; a posterDoc created by its
         * getter has both null.
         */
        public class PushDoc {
            @SerializedName("title")
            private String title;

            @SerializedName("content")
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }

    public class AppIconUpte {
        private long showAfterMS;

        public long getShowAfterMS() {
            return showAfterMS;
        }

        public void setShowAfterMS(long showAfterMS) {
            this.showAfterMS = showAfterMS;
        }
    }

    public Open getOpen() {
        if (open == null) {
            open = new Open();
        }
        return open;
    }

    /**
     * The key is open_interval by field name; the value 7 applies when getOpen creates the object
     * because open was absent.
     */
    public class Open {
        private long open_interval = 7;

        public long getOpen_interval() {
            return open_interval;
        }

        public void setOpen_interval(long open_interval) {
            this.open_interval = open_interval;
        }
    }
}
