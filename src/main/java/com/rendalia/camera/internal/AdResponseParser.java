/*
 * Turns a JSON ad-server reply into an AdResponse. parse reads the top-level status and message,
 * then the ads object, and builds one AdInfo per entry in its ad array. Each entry's impression
 * URLs are gathered into a list, and one image URL is picked by getCreativeUrl from a creatives
 * map keyed by size. Parsing is best-effort: a JSONException is printed, and whatever was filled
 * in before it is returned.
 */
package com.rendalia.camera.internal;

import java.util.ArrayList;

import mobi.android.adlibrary.internal.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseParser {

    /**
     * Parse the ad response string
     *
     * @return the parsed response, or null if the string is empty
     */
    public static AdResponse parse(String responseString) {
        AdResponse adResponse = null;

        // An empty string returns null rather than an empty AdResponse, so callers must null-check
        // the result.
        if (StringUtil.isEmpty(responseString)) {
            return adResponse;
        }
        adResponse = new AdResponse();
        // From here the result is non-null even for malformed JSON; if the JSONObject constructor
        // throws, status and message stay null.
        try {
            JSONObject object = new JSONObject(responseString);

            // optString yields an empty string, not null, for a missing key.
            adResponse.status = object.optString("status");
            adResponse.message = object.optString("message");

            JSONObject adsObj = object.optJSONObject("ads");
            if (null != adsObj) {
                // AdsInfo is a non-static inner class, so it needs an enclosing AdResponse
                // instance to be constructed.
                AdResponse response = new AdResponse();
                adResponse.ads = response.new AdsInfo();
                // optInt gives 0 when total_records is absent or not numeric.
                adResponse.ads.totalRecords = adsObj.optInt("total_records");
                JSONArray adsArray = adsObj.optJSONArray("ad");

                // With a missing or empty ad array, adList stays null rather than empty.
                if (null != adsArray && adsArray.length() > 0) {
                    ArrayList<AdInfo> adList = new ArrayList<>();
                    for (int i = 0; i < adsArray.length(); i++) {
                        AdInfo adInfo = new AdInfo();
                        // getJSONObject throws if an entry is not an object, which ends the loop;
                        // the catch then skips the adList assignment, so one bad entry leaves
                        // ads.adList null.
                        JSONObject jsonObject = adsArray.getJSONObject(i);
                        if (null != jsonObject) {
                            adInfo.appCategory = jsonObject.optString("appcategory");
                            adInfo.appInstalls = jsonObject.optString("appinstalls");
                            adInfo.appRating = jsonObject.optInt("apprating");
                            adInfo.appReviewNum = jsonObject.optString("appreviewnum");
                            adInfo.appSize = jsonObject.optString("appsize");
                            adInfo.campaignId = jsonObject.optString("campaignid");
                            adInfo.clickUrl = jsonObject.optString("clkurl");
                            adInfo.connectionType = jsonObject.optString("connectiontype");
                            adInfo.convFlow = jsonObject.optString("convflow");
                            adInfo.countries = jsonObject.optString("countries");
                            adInfo.description = jsonObject.optString("description");
                            adInfo.deviceType = jsonObject.optString("devicetype");
                            adInfo.icon = jsonObject.optString("icon");
                            adInfo.incent = jsonObject.optString("incent");
                            adInfo.market = jsonObject.optString("market");
                            adInfo.minOsVersion = jsonObject.optString("minosv");
                            adInfo.os = jsonObject.optString("os");
                            adInfo.payout = jsonObject.optString("payout");
                            adInfo.packageName = jsonObject.optString("pkgname");
                            adInfo.appSize = jsonObject.optString("appsize");
                            adInfo.title = jsonObject.optString("title");

                            // A new list for each ad; it stays empty, not null, when impurls is
                            // absent.
                            ArrayList<String> urls = new ArrayList<>();

                            JSONArray impUrlsArray = jsonObject.optJSONArray("impurls");
                            if (null != impUrlsArray) {
                                for (int m = 0; m < impUrlsArray.length(); m++) {
                                    String url = impUrlsArray.getString(m);
                                    urls.add(url);
                                }
                            }

                            adInfo.impUrls = urls;

                            //可以加载广告的屏幕尺寸列表
                            String imgUrl = getCreativeUrl(jsonObject.optJSONObject("creatives"));
                            // One creative URL per ad, or an empty string when creatives is
                            // missing or has no listed size.
                            adInfo.creativeUrl = imgUrl;

                            adList.add(adInfo);
                        }
                    }
                    adResponse.ads.adList = adList;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adResponse;
    }

    /**
     * Scans the size keys in the fixed order below and returns the first URL of the first size
     * whose array is non-empty. For example, {"320x50": [], "300x250": ["a.png"]} yields a.png
     * because the empty 320x50 array is skipped. Keys not in the list are ignored.
     */
    public static String getCreativeUrl(JSONObject jsonObject) {
        String creativeUrl = "";

        if (null == jsonObject) {
            return creativeUrl;
        }

        try {
            String[] screenSize = {"320x50", "300x250", "320x480", "480x320", "1024x768", "768x1024","728x90","1200x627"};
            for (int i = 0; i < screenSize.length; i++) {
                if (jsonObject.has(screenSize[i])) {
                    JSONArray jsonArray = jsonObject.optJSONArray(screenSize[i]);
                    if (null != jsonArray && jsonArray.length() > 0) {
                        return jsonArray.getString(0);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return creativeUrl;
    }

}
