/*
 * Lets a card reach its page's scroll view and ask the page to log a card impression.
 */
package com.rendalia.camera.internal;

import android.support.v4.widget.NestedScrollView;

/**
 * A result page as its cards see it.
 */
public interface ResultPageHost {
    NestedScrollView getNestedScrollView();

    void analyticsShowCard();
}
