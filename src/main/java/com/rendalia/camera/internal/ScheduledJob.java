/*
 * Immutable description of a job. The package-private constructor stores a service name, tag,
 * trigger, retry strategy, recurrence flag, lifetime, constraint codes, extras and a replace flag.
 * Only the tag, service and extras are exposed through getters.
 */
package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.firebase.jobdispatcher.RetryStrategy;

public final class ScheduledJob implements JobDescriptor {
    @NonNull
    private final String service;
    @NonNull
    private final String tag;
    @NonNull
    private final Trigger trigger;
    private final RetryStrategy retryStrategy;
    private final boolean recurring;
    private final int lifetime;
    @NonNull
    private final int[] constraints;
    @NonNull
    private final Bundle extras;
    private final boolean replaceCurrent;

    ScheduledJob(@NonNull String service, @NonNull String tag, @NonNull Trigger trigger, @NonNull RetryStrategy retryStrategy, boolean recurring, int lifetime, @NonNull int[] constraints, @Nullable Bundle extras, boolean replaceCurrent) {
        this.service = service;
        this.tag = tag;
        this.trigger = trigger;
        this.retryStrategy = retryStrategy;
        this.recurring = recurring;
        this.lifetime = lifetime;
        // The array is stored as given, not copied, so later changes by the caller show through.
        this.constraints = constraints;
        // A null extras argument becomes an empty Bundle, so getExtras never returns null.
        this.extras = extras == null ? new Bundle() : extras;
        this.replaceCurrent = replaceCurrent;

    }

    @Override
    @NonNull
    public String getTag() {
        return tag;
    }

    @Override
    @NonNull
    public String getService() {
        return service;
    }

    @NonNull
    public Bundle getExtras() {
        return extras;
    }
}
