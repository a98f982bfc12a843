/*
 * Contract for config beans: a validity check and a numeric version.
 */
package com.rendalia.camera.bean;

public interface BaseConfigBean {
    boolean isValid();

    long getVersion();
}
