/*
 * A MagicImageView whose renderer setup draws a GLES 2 surface layered as a media overlay and
 * renders only on request.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class EditMagicImageView extends MagicImageView {
    public EditMagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditMagicImageView(Context context) {
        super(context);
    }

    @Override
    public void setupRenderer() {
        setEGLContextClientVersion(2);
        // Unlike the base setup, no EGL config chooser is set here, so GLSurfaceView's default
        // chooser applies.
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer(this);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }


}
