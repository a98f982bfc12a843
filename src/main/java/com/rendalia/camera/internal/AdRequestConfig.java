/*
 * Bundles a context, an optional placement id, an OpenHelper.Factory, a Room migration container,
 * an optional list of Room callbacks and a test-mode flag into one holder. All six fields are
 * public and final and are set once by the constructor.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.arch.persistence.room.RoomDatabase;

import java.util.List;

public class AdRequestConfig {
    @NonNull
    public final OpenHelper.Factory adInfo;
    @NonNull
    public final Context context;
    @Nullable
    public final String placementId;
    @NonNull
    public final RoomDatabase.MigrationContainer adConfig;
    @Nullable
    public final List<RoomDatabase.Callback> adapters;
    public final boolean testMode;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public AdRequestConfig(@NonNull Context context, @Nullable String placementId, @NonNull OpenHelper.Factory adInfo, @NonNull RoomDatabase.MigrationContainer adConfig, @Nullable List<RoomDatabase.Callback> adapters, boolean testMode) {
        this.adInfo = adInfo;
        this.context = context;
        this.placementId = placementId;
        this.adConfig = adConfig;
        this.adapters = adapters;
        this.testMode = testMode;
    }
}
