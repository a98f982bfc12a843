/*
 * Base for network handlers. The constructor takes the shared Volley queue and builds a query
 * string of language, country, package, version, channel, OS, API version, resolution and geo
 * values, which subclasses attach to URLs. enqueue puts one retry policy on each request and
 * queues it only when a network is available.
 */
package com.rendalia.camera.internal;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseBizHandler {
    private static String TAG = "BaseBizHandler";
    private String commonParams;
    protected final Context context;
    private volatile AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Timeouts grow by the 1.5 backoff: 4000 ms, then 4000 + 6000 = 10000, then 10000 + 15000 =
     * 25000, across three attempts.
     */
    public final RetryPolicy retryPolicy = new DefaultRetryPolicy(4000, 2, 1.5F);
    protected RequestQueue requestQueue;

    public BaseBizHandler(Context context) {
        this.context = context;
        this.requestQueue = RequestQueueManager.getInstance(this.context).getRequestQueue();

        // If any value throws while the string is being built, commonParams stays null and
        // getCommonParams returns null.
        try {
            this.commonParams = new StringBuilder()
                    .append("lang=").append(DeviceInfoUtil.getLanguage())
                    .append("&country=").append(Locale.getDefault().getCountry())
                    .append("&pkname=").append(context.getPackageName())
                    .append("&version=").append(AppVersionInfo.getInstance(context).getVersion())
                    .append("&channel=").append(AppVersionInfo.getInstance(context).getChannel())
                    .append("&os=").append("android")
                    .append("&apiver=").append("1.0")
                    .append("&resolu=").append(DeviceInfoUtil.getResolution(context))
                    .append("&geo=").append(DeviceInfoUtil.getGeo(context))
                    .toString();

        } catch (Exception e) {

        }
    }

    public String getCommonParams() {
        return this.commonParams;
    }

    public String appendCommonParams(String url) {
        url = url + "?" + this.commonParams;
        return url;
    }

    public Request<JSONObject> enqueue(Request request) {
        Request req = null;
        // When no network is available, the request is not queued and null is returned.
        if(HttpHelper.isNetworkAvailable(this.context)) {
            req = this.requestQueue.add(request.setRetryPolicy(retryPolicy));
        }

        return req;
    }
}
