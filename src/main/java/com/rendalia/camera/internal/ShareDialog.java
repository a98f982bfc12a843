/*
 * A dialog built from the dialog_share layout whose rv_share list shows the share targets. Callers
 * supply the adapter and the cancel button's listener after construction.
 */
package com.rendalia.camera.internal;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendalia.camera.R;

/**
 * Lists the apps a photo can be shared to.
 */
public class ShareDialog extends Dialog {

    private final RecyclerView list;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        list = (RecyclerView) findViewById(R.id.rv_share);
        // The layout manager is set here so that any adapter given later through setAdapter can
        // lay out its items at once.
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }
}
