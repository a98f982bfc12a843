/*
 * Callback with the tapped view and its page index.
 */
package com.rendalia.camera.internal;

import android.view.View;

/**
 * A tap on a page of a PagerContainer.
 */
public interface PageItemClickListener {
    void onItemClick(View view, int position);
}
