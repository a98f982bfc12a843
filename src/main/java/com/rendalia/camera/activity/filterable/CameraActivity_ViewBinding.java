/*
 * Sets and clears the five view fields of CameraActivity. The constructor looks up each id with
 * findOptionalViewAsType, so an id missing from the layout leaves its field null rather than
 * failing, and the description string names the field in any error. unbind works once: it drops
 * the target reference before nulling every bound field.
 */
package com.rendalia.camera.activity.filterable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.CameraLoadingView;
import com.rendalia.camera.widgets.EditPictureView;
import com.rendalia.camera.widgets.MainTabLayout;
import butterknife.internal.Utils;

public class CameraActivity_ViewBinding implements Unbinder {
    private CameraActivity target;

    @UiThread
    public CameraActivity_ViewBinding(CameraActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findOptionalViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mainTabLayout = Utils.findOptionalViewAsType(source, R.id.main_tab_layout, "field 'mainTabLayout'", MainTabLayout.class);
        target.cameraLoadingView = Utils.findOptionalViewAsType(source, R.id.load_view, "field 'cameraLoadingView'", CameraLoadingView.class);
        target.mIvOk = Utils.findOptionalViewAsType(source, R.id.img_ok, "field 'mIvOk'", TextView.class);
        target.editPictureView = Utils.findOptionalViewAsType(source, R.id.fr_container, "field 'editPictureView'", EditPictureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraActivity target = this.target;
        // A second unbind finds the target already null and throws, rather than silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mainTabLayout = null;
        target.cameraLoadingView = null;
        target.mIvOk = null;
        target.editPictureView = null;
    }
}
