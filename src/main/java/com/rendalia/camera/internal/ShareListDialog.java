/*
 * Gives ShareDialog's two setters the names the app-link share uses: setOnCloseListener wires the
 * cancel button and setListAdapter fills the list, each only forwarding to the parent method.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The share-target dialog under the names the app-link share uses.
 */
public class ShareListDialog extends ShareDialog {

    public ShareListDialog(Activity activity) {
        super(activity);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        setOnCancelClickListener(listener);
    }

    public void setListAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }
}
