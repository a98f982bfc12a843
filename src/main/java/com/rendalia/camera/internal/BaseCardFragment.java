/*
 * Subclasses supply the content through onCreateContentView, and the fragment keeps that view so
 * setCardVisibility can show or hide it later.
 */
package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A card of a result page: the subclass makes its content, which can be shown or hidden. */
public abstract class BaseCardFragment extends Fragment {

    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = onCreateContentView(inflater, container);
        return contentView;
    }

    protected abstract View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    /**
     * Before onCreateView has run there is no view, and the call does nothing.
     */
    public void setCardVisibility(int visibility) {
        if (contentView != null) {
            contentView.setVisibility(visibility);
        }
    }
}
