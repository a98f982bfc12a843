/*
 * Adapts a binder to TaskCallback. The constructor wraps the IBinder as an INetworkTaskCallback
 * proxy, and notifyTaskFinished forwards the result across it, rethrowing any RemoteException
 * unchecked.
 */
package com.rendalia.camera.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.gcm.INetworkTaskCallback;

final class GcmTaskCallback implements TaskCallback {
    private final INetworkTaskCallback callback;

    public GcmTaskCallback(IBinder iBinder) {
        callback = INetworkTaskCallback.Stub.asInterface(iBinder);
    }

    @Override
    public void notifyTaskFinished(int result) {
        try {
            callback.taskFinished(result);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
