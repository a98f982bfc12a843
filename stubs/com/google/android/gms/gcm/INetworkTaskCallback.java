/*
 * Stand-in for play-services-gcm's network task callback (not served by any registry): the
 * in-process callback a GCM task service reports a task's result to.
 */
package com.google.android.gms.gcm;

import android.os.IBinder;
import android.os.RemoteException;

public interface INetworkTaskCallback {

    String DESCRIPTOR = "com.google.android.gms.gcm.INetworkTaskCallback";

    void taskFinished(int result) throws RemoteException;

    abstract class Stub {
        /** The callback behind a binder of this process. */
        public static INetworkTaskCallback asInterface(IBinder binder) {
            // Remote binders give null here; AIDL's asInterface wraps them in a proxy.
            return binder == null ? null : (INetworkTaskCallback) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
