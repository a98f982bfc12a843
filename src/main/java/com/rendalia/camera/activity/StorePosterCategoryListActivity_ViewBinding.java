/*
 * Fills three StorePosterCategoryListActivity view fields by id and attaches a debounced click
 * listener to the back icon that calls onClickBack. The back view is kept in a field so that
 * unbind can remove its listener. unbind nulls the fields and clears the target, and a second call
 * throws.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.StateView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StorePosterCategoryListActivity_ViewBinding implements Unbinder {
  private StorePosterCategoryListActivity target;

  /**
   * Kept only so unbind can detach the click listener it was given.
   */
  private View backView;

  @UiThread
  public StorePosterCategoryListActivity_ViewBinding(final StorePosterCategoryListActivity target, View source) {
    this.target = target;

    View view;
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mPosterTextView = Utils.findRequiredViewAsType(source, R.id.tv_albumname, "field 'mPosterTextView'", TextView.class);
    target.mPosterRecyclerView = Utils.findRequiredViewAsType(source, R.id.poster_recycler_view, "field 'mPosterRecyclerView'", RecyclerView.class);
    // The method description labels the error thrown when the back view id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks that arrive before the current
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorePosterCategoryListActivity target = this.target;
    // The target is null after the first unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mPosterTextView = null;
    target.mPosterRecyclerView = null;

    // Removing the listener breaks the listener's reference to the activity before the view
    // reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
