/*
 * A Dialog that uses the PopupDialog theme.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.app.Dialog;

import com.rendalia.camera.R;

/** The app's plain pop-up dialog, in the PopupDialog style. */
public class PopupDialog extends Dialog {

    public PopupDialog(Activity activity) {
        super(activity, R.style.PopupDialog);
    }

    /** Lets go of the dialog once it is closed. */
    public void release() {
        // Clears the dismiss listener so this dialog holds no reference to it.
        setOnDismissListener(null);
    }
}
