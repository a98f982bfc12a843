/*
 * Sends a config fetch and a feedback post through the base handler's queue. Each is built by
 * ApiRequestBuilder with its own encryption type and delivers a String to the callback.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.android.volley.Request;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.beans.AppEntity;
import com.rendalia.camera.network.request.ParamsRequest;

public class ConfigHandler extends BaseBizHandler {
    public ConfigHandler(Context context) {
        super(context);
    }

    public void fetchConfig(String url, ResultCallback<String> callback) {
        // Joins with "&", so the given URL must already carry a query string. appendCommonParams,
        // by contrast, adds "?".
        url = url + "&" + getCommonParams();
        Request request = (new ApiRequestBuilder(this.context, 0, null, url, String.class, ParamsRequest.EncryptType.DERIPTYCONFIG, callback)).build();
        this.enqueue(request);
    }

    public void sendFeedback(AppEntity.Feedback feedback, ResultCallback<String> callback) {
        // The feedback URL comes from AppConfig's protocol URL, with the common parameters
        // appended after "?".
        String url = this.appendCommonParams(AppConfig.getConfig(this.context).getProtocolUrl().getFeedback());
        ApiRequestBuilder builder = new ApiRequestBuilder(this.context, 1, feedback, url, String.class, true, ParamsRequest.EncryptType.DERIPTYPUBAPI, callback);
        Request request = builder.build();
        this.enqueue(request);
    }
}
