/*
 * Looks up the photo picker's eleven views by id when constructed and clears them on unbind. Each
 * lookup throws with the field's name when its view is absent or not of the stated type, so the
 * layout must contain every id. The activity reaches this through ButterKnife.bind in onCreate,
 * before it touches any of these fields.
 */
package com.rendalia.camera.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;

public class PhotoSelectActivity_ViewBinding implements Unbinder {
  private PhotoSelectActivity target;

  @UiThread
  public PhotoSelectActivity_ViewBinding(PhotoSelectActivity target, View source) {
    this.target = target;

    // The assignments write package-private fields of the activity directly, so this class must
    // stay in the activity's package.
    target.mTvPhotocount = Utils.findRequiredViewAsType(source, R.id.tv_photocount, "field 'mTvPhotocount'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mLlSelectPhotos = Utils.findRequiredViewAsType(source, R.id.ll_selectPhotos, "field 'mLlSelectPhotos'", LinearLayout.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.mHsw = Utils.findRequiredViewAsType(source, R.id.hsw, "field 'mHsw'", HorizontalScrollView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvAlBumnName = Utils.findRequiredViewAsType(source, R.id.tv_albumname, "field 'mTvAlBumnName'", TextView.class);
    target.mIvChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'mIvChange'", ImageView.class);
    target.mLlNameChange = Utils.findRequiredViewAsType(source, R.id.ll_nameChange, "field 'mLlNameChange'", LinearLayout.class);
    target.mTvMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_maxCount, "field 'mTvMaxCount'", TextView.class);
    target.mRlPhotoSelect = Utils.findRequiredViewAsType(source, R.id.rl_photoselect, "field 'mRlPhotoSelect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSelectActivity target = this.target;
    // A second unbind throws because the first set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards all of the activity's bound view fields are null, so any later listener that
    // dereferences one throws NullPointerException.
    target.mTvPhotocount = null;
    target.mTvStart = null;
    target.mLlSelectPhotos = null;
    target.mRlBottom = null;
    target.mHsw = null;
    target.mIvBack = null;
    target.mTvAlBumnName = null;
    target.mIvChange = null;
    target.mLlNameChange = null;
    target.mTvMaxCount = null;
    target.mRlPhotoSelect = null;
  }
}
