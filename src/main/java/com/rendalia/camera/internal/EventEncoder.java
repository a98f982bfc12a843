/*
 * Declares one encoding method per analytics record kind, each returning the bytes to upload.
 * Single records such as DeviceInfo or GooglePushTokenInfo are passed alone, while events, process
 * up-times and page events are passed as whole lists, so one upload carries a batch. Every method
 * may fail with AnalyticsException or UnsupportedEncodingException. The methods that declare
 * JSONException may also fail while building JSON.
 */
package com.rendalia.camera.internal;

import com.talrabex.analytics.exception.AnalyticsException;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.List;

/** Turns each kind of analytics record into the bytes that are uploaded. */
public interface EventEncoder {
    /**
     * Takes any JsonPayload, so a subclass without a dedicated method can still be encoded here.
     */
    byte[] encodeJsonPayload(JsonPayload payload) throws AnalyticsException, UnsupportedEncodingException, JSONException;

    byte[] encodeAppsInfo(AppsInfo info) throws AnalyticsException, UnsupportedEncodingException;

    byte[] encodeGooglePushTokenInfo(GooglePushTokenInfo info) throws AnalyticsException, UnsupportedEncodingException;

    byte[] encodeDeviceInfo(DeviceInfo info) throws AnalyticsException, UnsupportedEncodingException;

    byte[] encodeNewUserInfo(NewUserInfo info) throws AnalyticsException, UnsupportedEncodingException, JSONException;

    byte[] encodePropertiesInfo(PropertiesInfo info) throws AnalyticsException, UnsupportedEncodingException;

    byte[] encodeEvents(List<AnalyticsEvent> events) throws AnalyticsException, UnsupportedEncodingException, JSONException;

    byte[] encodeProcessUpTimes(List<ProcessUpTime> upTimes) throws AnalyticsException, UnsupportedEncodingException;

    byte[] encodePageEvents(List<PageEvent> events) throws AnalyticsException, UnsupportedEncodingException, JSONException;
}
