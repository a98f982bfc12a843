package com.common.lib;

public final class R {
  public static final class anim {
    public static final int anim_shake=0x7f05000b;
    public static final int rotate_animation=0x7f05001f;
  }
  public static final class attr {
    public static final int adSize=0x7f010051;
    public static final int adSizes=0x7f010052;
    public static final int adUnitId=0x7f010053;
    public static final int buttonSize=0x7f0101e7;
    public static final int circleCrop=0x7f010167;
    public static final int colorScheme=0x7f0101e8;
    public static final int imageAspectRatio=0x7f010166;
    public static final int imageAspectRatioAdjust=0x7f010165;
    public static final int scopeUris=0x7f0101e9;
  }
  public static final class color {
    public static final int common_google_signin_btn_text_dark=0x7f0d015f;
    public static final int common_google_signin_btn_text_dark_default=0x7f0d008f;
    public static final int common_google_signin_btn_text_dark_disabled=0x7f0d0090;
    public static final int common_google_signin_btn_text_dark_focused=0x7f0d0091;
    public static final int common_google_signin_btn_text_dark_pressed=0x7f0d0092;
    public static final int common_google_signin_btn_text_light=0x7f0d0160;
    public static final int common_google_signin_btn_text_light_default=0x7f0d0093;
    public static final int common_google_signin_btn_text_light_disabled=0x7f0d0094;
    public static final int common_google_signin_btn_text_light_focused=0x7f0d0095;
    public static final int common_google_signin_btn_text_light_pressed=0x7f0d0096;
  }
  public static final class drawable {
    public static final int common_full_open_on_phone=0x7f02011e;
    public static final int common_google_signin_btn_icon_dark=0x7f02011f;
    public static final int common_google_signin_btn_icon_dark_disabled=0x7f020120;
    public static final int common_google_signin_btn_icon_dark_focused=0x7f020121;
    public static final int common_google_signin_btn_icon_dark_normal=0x7f020122;
    public static final int common_google_signin_btn_icon_dark_pressed=0x7f020123;
    public static final int common_google_signin_btn_icon_light=0x7f020124;
    public static final int common_google_signin_btn_icon_light_disabled=0x7f020125;
    public static final int common_google_signin_btn_icon_light_focused=0x7f020126;
    public static final int common_google_signin_btn_icon_light_normal=0x7f020127;
    public static final int common_google_signin_btn_icon_light_pressed=0x7f020128;
    public static final int common_google_signin_btn_text_dark=0x7f020129;
    public static final int common_google_signin_btn_text_dark_disabled=0x7f02012a;
    public static final int common_google_signin_btn_text_dark_focused=0x7f02012b;
    public static final int common_google_signin_btn_text_dark_normal=0x7f02012c;
    public static final int common_google_signin_btn_text_dark_pressed=0x7f02012d;
    public static final int common_google_signin_btn_text_light=0x7f02012e;
    public static final int common_google_signin_btn_text_light_disabled=0x7f02012f;
    public static final int common_google_signin_btn_text_light_focused=0x7f020130;
    public static final int common_google_signin_btn_text_light_normal=0x7f020131;
    public static final int common_google_signin_btn_text_light_pressed=0x7f020132;
    public static final int result_icon_risk_bg=0x7f0202df;
  }
  public static final class id {
    public static final int adjust_height=0x7f0f005b;
    public static final int adjust_width=0x7f0f005c;
    public static final int auto=0x7f0f002f;
    public static final int dark=0x7f0f007d;
    public static final int dialog_negative=0x7f0f0291;
    public static final int dialog_positive=0x7f0f0290;
    public static final int icon_only=0x7f0f007a;
    public static final int light=0x7f0f007e;
    public static final int none=0x7f0f0016;
    public static final int standard=0x7f0f007b;
    public static final int tv_content=0x7f0f028f;
    public static final int tv_title=0x7f0f015e;
    public static final int txtMessage=0x7f0f0352;
    public static final int view=0x7f0f0351;
    public static final int wide=0x7f0f007c;
  }
  public static final class layout {
    public static final int dialog_ask=0x7f04009d;
    public static final int layout_loading=0x7f0400e5;
  }
  public static final class mipmap {
    public static final int loading=0x7f03001a;
  }
  public static final class raw {
    public static final int gtm_analytics=0x7f070010;
  }
  public static final class style {
    
    public static final int Theme_IAPTheme=0x7f0a0157;
  }
  public static final class integer {
    public static final int google_play_services_version=0x7f0c0006;
  }
  public static final class string {
    public static final int accept=0x7f090013;
    public static final int app_name=0x7f0900a8;
    public static final int common_google_play_services_enable_button=0x7f090014;
    public static final int common_google_play_services_enable_text=0x7f090015;
    public static final int common_google_play_services_enable_title=0x7f090016;
    public static final int common_google_play_services_install_button=0x7f090017;
    public static final int common_google_play_services_install_text=0x7f090018;
    public static final int common_google_play_services_install_title=0x7f090019;
    public static final int common_google_play_services_notification_ticker=0x7f09001a;
    public static final int common_google_play_services_unknown_issue=0x7f09001b;
    public static final int common_google_play_services_unsupported_text=0x7f09001c;
    public static final int common_google_play_services_update_button=0x7f09001d;
    public static final int common_google_play_services_update_text=0x7f09001e;
    public static final int common_google_play_services_update_title=0x7f09001f;
    public static final int common_google_play_services_updating_text=0x7f090020;
    public static final int common_google_play_services_wear_update_text=0x7f090021;
    public static final int common_open_on_phone=0x7f090022;
    public static final int common_signin_button_text=0x7f090023;
    public static final int common_signin_button_text_long=0x7f090024;
    public static final int create_calendar_message=0x7f090025;
    public static final int create_calendar_title=0x7f090026;
    public static final int debug_menu_ad_information=0x7f090027;
    public static final int debug_menu_creative_preview=0x7f090028;
    public static final int debug_menu_title=0x7f090029;
    public static final int debug_menu_troubleshooting=0x7f09002a;
    public static final int decline=0x7f09002b;
    public static final int store_picture_message=0x7f090035;
    public static final int store_picture_title=0x7f090036;
  }
  public static final class styleable {
    /**  Attributes that can be used with a AdsAttrs.
       @see #AdsAttrs_adSize
       @see #AdsAttrs_adSizes
       @see #AdsAttrs_adUnitId
     */
    public static final int[] AdsAttrs = {
      0x7f010051, 0x7f010052, 0x7f010053
    };
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#adSize}
      attribute's value can be found in the {@link #AdsAttrs} array.
     */
    public static final int AdsAttrs_adSize = 0;
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#adSizes}
      attribute's value can be found in the {@link #AdsAttrs} array.
     */
    public static final int AdsAttrs_adSizes = 1;
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#adUnitId}
      attribute's value can be found in the {@link #AdsAttrs} array.
     */
    public static final int AdsAttrs_adUnitId = 2;
    /**  Attributes that can be used with a LoadingImageView.
       @see #LoadingImageView_circleCrop
       @see #LoadingImageView_imageAspectRatio
       @see #LoadingImageView_imageAspectRatioAdjust
     */
    public static final int[] LoadingImageView = {
      0x7f010165, 0x7f010166, 0x7f010167
    };
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#circleCrop}
      attribute's value can be found in the {@link #LoadingImageView} array.
     */
    public static final int LoadingImageView_circleCrop = 2;
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#imageAspectRatio}
      attribute's value can be found in the {@link #LoadingImageView} array.
     */
    public static final int LoadingImageView_imageAspectRatio = 1;
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#imageAspectRatioAdjust}
      attribute's value can be found in the {@link #LoadingImageView} array.
     */
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    /**  Attributes that can be used with a SignInButton.
       @see #SignInButton_buttonSize
       @see #SignInButton_colorScheme
       @see #SignInButton_scopeUris
     */
    public static final int[] SignInButton = {
      0x7f0101e7, 0x7f0101e8, 0x7f0101e9
    };
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#buttonSize}
      attribute's value can be found in the {@link #SignInButton} array.
     */
    public static final int SignInButton_buttonSize = 0;
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#colorScheme}
      attribute's value can be found in the {@link #SignInButton} array.
     */
    public static final int SignInButton_colorScheme = 1;
    /**  <p>This symbol is the offset where the {@link com.common.lib.R.attr#scopeUris}
      attribute's value can be found in the {@link #SignInButton} array.
     */
    public static final int SignInButton_scopeUris = 2;
  }
}
