/*
 * Connects PhotoCropActivity's view fields to its layout: the constructor looks up each of the
 * seven views by id in source and assigns it after a type check, and unbind sets every field back
 * to null and drops the target so the activity's views can be freed.
 */
package com.rendalia.camera.fragment.photoedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalia.camera.R;
import com.rendalia.ucrop.view.UCropView;
import com.rendalia.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Binds the seven view fields of PhotoCropActivity; unbind() sets them back to null.
 */
public class PhotoCropActivity_ViewBinding implements Unbinder {
  private PhotoCropActivity target;

  @UiThread
  public PhotoCropActivity_ViewBinding(PhotoCropActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucropview, "field 'mUCropView'", UCropView.class);
    target.mIvNotSave = Utils.findRequiredViewAsType(source, R.id.iv_cropnotsave, "field 'mIvNotSave'", ImageView.class);
    target.mIvSave = Utils.findRequiredViewAsType(source, R.id.iv_cropsave, "field 'mIvSave'", ImageView.class);
    target.mCropRatio = Utils.findRequiredViewAsType(source, R.id.iv_ratio, "field 'mCropRatio'", ImageView.class);
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.hpwv, "field 'mWheelView'", HorizontalProgressWheelView.class);
    target.mIvRotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'mIvRotate'", ImageView.class);
    target.mTvRotateAngle = Utils.findRequiredViewAsType(source, R.id.tv_rotateangle, "field 'mTvRotateAngle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoCropActivity target = this.target;
    // A second unbind throws rather than clearing twice, because the first call already dropped
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.mUCropView = null;
    target.mIvNotSave = null;
    target.mIvSave = null;
    target.mCropRatio = null;
    target.mWheelView = null;
    target.mIvRotate = null;
    target.mTvRotateAngle = null;
  }
}
