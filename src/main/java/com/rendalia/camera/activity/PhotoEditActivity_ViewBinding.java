/*
 * Looks up the loading spinner and the editing view by id for the photo editor when constructed.
 * Each lookup fails with the field's name if its view is missing or of another type, and unbind
 * nulls both fields.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.CameraLoadingView;
import com.rendalia.camera.widgets.EditPictureView;
import butterknife.internal.Utils;

public class PhotoEditActivity_ViewBinding implements Unbinder {
  private PhotoEditActivity target;

  @UiThread
  public PhotoEditActivity_ViewBinding(PhotoEditActivity target, View source) {
    this.target = target;

    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadView'", CameraLoadingView.class);
    target.editPictureView = Utils.findRequiredViewAsType(source, R.id.fr_container, "field 'editPictureView'", EditPictureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoEditActivity target = this.target;
    // Unbinding twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadView = null;
    target.editPictureView = null;
  }
}
