/*
 * Binds the activity's pager view from the inflated layout when constructed and clears it on
 * unbind; the id lookup fails, naming the field, when the view is missing or of another type.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class MainViewPagerActivity_ViewBinding implements Unbinder {
  private MainViewPagerActivity target;

  @UiThread
  public MainViewPagerActivity_ViewBinding(MainViewPagerActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainViewPagerActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
