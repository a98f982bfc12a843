/*
 * Connects a CameraFragment to its inflated view. The constructor looks up each required child
 * view by id, stores it in the fragment's fields, and puts debounced click listeners on the
 * img_btn_edit and img_btn_magzine buttons that forward to fragment methods. unbind undoes all of
 * it by nulling those fields and removing both listeners. The binding can be cleared only once.
 */
package com.rendalia.camera.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.CameraBottomBar;
import com.rendalia.camera.widgets.FocusView;
import com.rendalia.camera.widgets.OverlayView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ixnono.magicfilter.widget.MagicCameraView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  /**
   * Kept so unbind can still reach the edit button to detach its listener after the fragment's
   * fields are cleared.
   */
  private View editButtonView;

  private View puzzButtonView;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is absent or the view has another type; the quoted text
    // names the field in that message.
    target.mMagicCameraView = Utils.findRequiredViewAsType(source, R.id.magicCameraView, "field 'mMagicCameraView'", MagicCameraView.class);
    target.mFocusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'mFocusView'", FocusView.class);
    target.mCameraBottomBar = Utils.findRequiredViewAsType(source, R.id.camera_bottom_bar, "field 'mCameraBottomBar'", CameraBottomBar.class);
    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_layout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.overlayView = Utils.findRequiredViewAsType(source, R.id.overlay_view, "field 'overlayView'", OverlayView.class);
    target.ivSliderBackgroundP1 = Utils.findRequiredViewAsType(source, R.id.iv_slider_bg_p1, "field 'ivSliderBackgroundP1'", ImageView.class);
    target.ivSliderBackgroundP2 = Utils.findRequiredViewAsType(source, R.id.iv_slider_bg_p2, "field 'ivSliderBackgroundP2'", ImageView.class);
    target.ivSliderIndicator = Utils.findRequiredViewAsType(source, R.id.iv_slider_indicator, "field 'ivSliderIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_edit, "method 'onEditImageClicked'");
    editButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not call
    // onEditImageClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_magzine, "method 'onPuzzImageBtnClicked'");
    puzzButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPuzzImageBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // Copying target to a local and nulling the field first makes any second unbind throw here
    // instead of writing to a cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicCameraView = null;
    target.mFocusView = null;
    target.mCameraBottomBar = null;
    target.mSlidingUpPanelLayout = null;
    target.overlayView = null;
    target.ivSliderBackgroundP1 = null;
    target.ivSliderBackgroundP2 = null;
    target.ivSliderIndicator = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment through the
    // captured target.
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    puzzButtonView.setOnClickListener(null);
    puzzButtonView = null;
  }
}
