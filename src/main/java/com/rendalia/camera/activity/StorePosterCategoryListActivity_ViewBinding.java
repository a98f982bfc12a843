package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.StateView;
import com.rendalia.camera.internal.am;
import com.rendalia.camera.internal.an;

/**
 * Binds the three view fields and connects iv_back to onClickBack(). The back view is kept so
 * unbind() can remove its listener.
 */
public class StorePosterCategoryListActivity_ViewBinding implements Unbinder {
  private StorePosterCategoryListActivity target;

  private View backView;

  @UiThread
  public StorePosterCategoryListActivity_ViewBinding(final StorePosterCategoryListActivity target, View source) {
    this.target = target;

    View view;
    target.mStateView = an.a(source, R.id.stateView, "field 'mStateView'", StateView.class);
    target.mPosterTextView = an.a(source, R.id.tv_albumname, "field 'mPosterTextView'", TextView.class);
    target.mPosterRecyclerView = an.a(source, R.id.poster_recycler_view, "field 'mPosterRecyclerView'", RecyclerView.class);
    view = an.a(source, R.id.iv_back, "method 'onClickBack'");
    // Kept in a field because no target field refers to the back view.
    backView = view;
    view.setOnClickListener(new am() {
      @Override
      public void a(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Can be called only once, because a second call throws. The click listener is removed before
    // the reference is dropped, so the view no longer leads back to the activity.
    StorePosterCategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateView = null;
    target.mPosterTextView = null;
    target.mPosterRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
