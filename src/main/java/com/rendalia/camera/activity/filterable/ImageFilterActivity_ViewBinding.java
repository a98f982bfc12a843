/*
 * Sets and clears the single MagicImageView field of ImageFilterActivity. The optional lookup
 * leaves the field null when the layout has no R.id.magic_imageview. unbind works once, and a
 * second call throws IllegalStateException because the target was already set to null.
 */
package com.rendalia.camera.activity.filterable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.rendalia.camera.R;
import butterknife.internal.Utils;
import com.ixnono.magicfilter.widget.MagicImageView;

public class ImageFilterActivity_ViewBinding implements Unbinder {
    private ImageFilterActivity target;

    @UiThread
    public ImageFilterActivity_ViewBinding(ImageFilterActivity target, View source) {
        this.target = target;

        target.mMagicImageView = Utils.findOptionalViewAsType(source, R.id.magic_imageview, "field 'mMagicImageView'", MagicImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicImageView = null;
    }
}
