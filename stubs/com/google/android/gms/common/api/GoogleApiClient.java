/*
 * Stand-in for the Google Play services API client (see Auth): holds the APIs it was built with;
 * it connects to nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Api<O> {
    }

    private final Map<Api<?>, Object> apis;

    private GoogleApiClient(Map<Api<?>, Object> apis) {
        this.apis = apis;
    }

    public static class Builder {
        private final Map<Api<?>, Object> apis = new HashMap<>();

        public Builder(Context context) {
        }

        /**
         * The activity and listener are ignored here; Play services' builder ties connecting and
         * disconnecting to the activity's lifecycle.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api, options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
