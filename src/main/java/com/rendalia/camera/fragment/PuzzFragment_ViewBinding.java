/*
 * Binds five PuzzFragment fields to views by id: two PuzzSelectHorizentationGroup selectors, an
 * action bar, a seek bar group and a PuzzLayout. The constructor fills them from the inflated
 * source view, and unbind sets each back to null, after which the fragment must not use them.
 * unbind may run only once.
 */
package com.rendalia.camera.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.puzz.PuzzLayout;
import com.rendalia.camera.widgets.PuzzActionBar;
import com.rendalia.camera.widgets.PuzzEditSeekBarGroup;
import com.rendalia.camera.widgets.PuzzSelectHorizentationGroup;
import butterknife.internal.Utils;

public class PuzzFragment_ViewBinding implements Unbinder {
  private PuzzFragment target;

  @UiThread
  public PuzzFragment_ViewBinding(PuzzFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    target.puzzModelSelector = Utils.findRequiredViewAsType(source, R.id.selector_puzz_model, "field 'puzzModelSelector'", PuzzSelectHorizentationGroup.class);
    target.puzzBgSelector = Utils.findRequiredViewAsType(source, R.id.selector_puzz_bg, "field 'puzzBgSelector'", PuzzSelectHorizentationGroup.class);
    target.puzzActionBar = Utils.findRequiredViewAsType(source, R.id.puzz_aciton_bar, "field 'puzzActionBar'", PuzzActionBar.class);
    target.puzzSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_puzz, "field 'puzzSeekBar'", PuzzEditSeekBarGroup.class);
    target.puzzLayout = Utils.findRequiredViewAsType(source, R.id.puzzLayout, "field 'puzzLayout'", PuzzLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first is what turns a second call into the exception above rather than
    // another round of null writes.
    this.target = null;

    target.puzzModelSelector = null;
    target.puzzBgSelector = null;
    target.puzzActionBar = null;
    target.puzzSeekBar = null;
    target.puzzLayout = null;
  }
}
