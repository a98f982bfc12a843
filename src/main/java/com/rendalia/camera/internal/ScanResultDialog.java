/*
 * Builds a ScanTransferDialog from an int type and adds a release that closes it at once.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.content.Context;

import dotc.suposecurity.info.AppEntity;

/**
 * The result pages' ScanTransferDialog, its type given as the ProcessType ordinal
 * (0 security, 1 clean, 3 CPU).
 */
public class ScanResultDialog extends ScanTransferDialog {

    public ScanResultDialog(Context context, int type, String text) {
        // context must be an Activity, or the cast fails. A type outside the ProcessType range
        // throws.
        super((Activity) context, AppEntity.ProcessType.values()[type], text);
    }

    public void release() {
        // Cancels the pending dismiss first so it cannot fire after the dialog has been closed
        // here.
        cancelPendingDismiss();
        dismiss();
    }
}
