/*
 * Declares a nested enum of two ad states: failed and closed.
 */
package com.rendalia.camera.ad;

public interface IAdClient {

    /**
     * 广告状态
     */
    enum AdState {
        FAILED, CLOSED
    }

}
