/*
 * Plain holder for one ad offer: every field is public and starts null, apart from appRating,
 * which starts at 0, so readers must check before use; impUrls is the only list field.
 */
package com.rendalia.camera.internal;

import java.util.ArrayList;

/** One offer of the ad server's answer, as AdResponseParser reads it. */
public class AdInfo {
    public String appCategory;
    public String appInstalls;
    public String appReviewNum;
    public String appSize;
    public String campaignId;
    public String clickUrl;
    public String connectionType;
    public String convFlow;
    public String countries;
    public String description;
    public String deviceType;
    public String icon;
    public String incent;
    public String market;
    public String minOsVersion;
    public String os;
    public String payout;
    public String packageName;
    public String title;
    public String creativeUrl;
    public int appRating;
    public ArrayList<String> impUrls;
}
