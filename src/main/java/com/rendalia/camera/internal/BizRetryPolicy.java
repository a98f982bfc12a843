package com.rendalia.camera.internal;

import com.android.volley.DefaultRetryPolicy;

/** Timeout and retries of the handlers' requests. */
public class BizRetryPolicy extends DefaultRetryPolicy {
    public BizRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
