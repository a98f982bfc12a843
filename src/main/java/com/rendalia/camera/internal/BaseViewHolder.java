/*
 * Holds the context, data and an inflater. getView builds the view by calling createView, which
 * must set rootView, and then bindData.
 */
package com.rendalia.camera.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A result-page card: builds its view from its data.
 */
public abstract class BaseViewHolder<T> {

    protected Context context;
    protected T data;
    protected View rootView;
    protected LayoutInflater inflater;

    public BaseViewHolder(Context context, T data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract void createView(ViewGroup parent);

    protected abstract void bindData();

    public abstract void initViews();

    /**
     * initViews is not called here, and the result is null if createView leaves rootView unset.
     */
    public View getView(ViewGroup parent) {
        createView(parent);
        bindData();
        return rootView;
    }
}
