/*
 * Nests the listener that ad views use to report an ad being shown, closed, dismissed or clicked.
 */
package com.rendalia.camera.internal;

public interface AdCallbacks {

    public interface AdListener {

        void onAdClose(AppLockInfo appLockInfo);

        void onAdDismiss();

        void onAdShow(AppLockInfo info);

        void onClick();
    }
}
