/*
 * Binds the child views of an EditPictureView into its fields. The constructor looks up each view
 * by id under the given root, casts it to the field's type and assigns it to the target. unbind
 * reverses this by nulling every bound field and dropping the target, so it must follow
 * construction and may run only once.
 */
package com.rendalia.camera.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.customgroup.FilterHorizentationGroup;
import com.rendalia.camera.widgets.customgroup.TextHorizontalGroup;
import butterknife.internal.Utils;
import com.ixnono.magicfilter.widget.EditMagicImageView;

public class EditPictureView_ViewBinding implements Unbinder {
  private EditPictureView target;

  @UiThread
  public EditPictureView_ViewBinding(EditPictureView target, View view) {
    this.target = target;

    // Each lookup is required: the quoted field name is used in the failure message when the id is
    // missing under the root or the view has the wrong type.
    target.overlayView = Utils.findRequiredViewAsType(view, R.id.overlay_view, "field 'overlayView'", OverlayView.class);
    target.stickerHorizontalGroup = Utils.findRequiredViewAsType(view, R.id.sticker_edit_widget, "field 'stickerHorizontalGroup'", StickerHorizontalGroup.class);
    target.graffitiHorizontalGroup = Utils.findRequiredViewAsType(view, R.id.graffiti_edit_widget, "field 'graffitiHorizontalGroup'", GraffitiHorizontalGroup.class);
    target.textHorizontalGroup = Utils.findRequiredViewAsType(view, R.id.text_edit_widget, "field 'textHorizontalGroup'", TextHorizontalGroup.class);
    // viewIndex and topbar are looked up without a type, so they stay plain Views.
    target.viewIndex = Utils.findRequiredView(view, R.id.view_index, "field 'viewIndex'");
    target.mIvBack = Utils.findRequiredViewAsType(view, R.id.edit_back, "field 'mIvBack'", ImageButton.class);
    target.filterHorizentationGroup = Utils.findRequiredViewAsType(view, R.id.filter_group, "field 'filterHorizentationGroup'", FilterHorizentationGroup.class);
    target.mIvSave = Utils.findRequiredViewAsType(view, R.id.edit_save, "field 'mIvSave'", TextView.class);
    target.mMagicImageView = Utils.findRequiredViewAsType(view, R.id.magic_imageview, "field 'mMagicImageView'", EditMagicImageView.class);
    target.adjustView = Utils.findRequiredViewAsType(view, R.id.adjust_view, "field 'adjustView'", AdjustView.class);
    target.mPhotoActionBar = Utils.findRequiredViewAsType(view, R.id.photo_action_bar, "field 'mPhotoActionBar'", PhotoActionBar.class);
    target.mAbv = Utils.findRequiredViewAsType(view, R.id.abv, "field 'mAbv'", AdjustBottomView.class);
    target.topbar = Utils.findRequiredView(view, R.id.topbar, "field 'topbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPictureView target = this.target;
    // A second call finds target already null and throws, which keeps unbinding a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind fails fast, while the local copy is
    // still used to null out the fields below.
    this.target = null;

    // Nulling every field releases the views, so the target no longer keeps the view tree alive
    // after unbinding.
    target.overlayView = null;
    target.stickerHorizontalGroup = null;
    target.graffitiHorizontalGroup = null;
    target.textHorizontalGroup = null;
    target.viewIndex = null;
    target.mIvBack = null;
    target.filterHorizentationGroup = null;
    target.mIvSave = null;
    target.mMagicImageView = null;
    target.adjustView = null;
    target.mPhotoActionBar = null;
    target.mAbv = null;
    target.topbar = null;
  }
}
