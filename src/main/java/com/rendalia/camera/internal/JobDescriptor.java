package com.rendalia.camera.internal;

import android.support.annotation.NonNull;

/**
 * Identifies a job by its tag and the name of the service that owns it.
 */
public interface JobDescriptor {
    /**
     * Identifier of the job.
     *
     * @return the job's tag.
     */
    @NonNull
    String getTag();

    /**
     * Service name
     *
     * @return name of the service to which this job belongs.
     */
    @NonNull
    String getService();
}
