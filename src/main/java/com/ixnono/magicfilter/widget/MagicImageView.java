/*
 * Shows a single bitmap through a MagicFilter on a GL surface. setImageBitmap records the scale
 * type and queues the bitmap swap onto the GL thread; there the old texture is freed and the
 * filter is told the new size. onDrawFrame then uploads the bitmap into a fresh texture when none
 * exists, and draws it. All three paths share one rule: textureId == -1 means the current context
 * holds no texture.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.AttributeSet;

import com.rendalia.camera.internal.MagicFilter;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL view that shows one bitmap through its filter.
 */
public class MagicImageView extends MagicBaseView {
    /**
     * Written only inside the queued runnable and read in onDrawFrame, so both accesses happen on
     * the GL thread.
     */
    private Bitmap bitmap;

    public MagicImageView(Context context) {
        this(context, null);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        filter = new MagicFilter();
    }

    /**
     * Shows the bitmap with the scale type; the texture is loaded on the GL thread.
     */
    public void setImageBitmap(final Bitmap bitmap, ScaleType scaleType) {
        this.scaleType = scaleType;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                MagicImageView.this.bitmap = bitmap;
                // The old texture is deleted and marked -1, so the next frame uploads the new
                // bitmap.
                if (textureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                    textureId = -1;
                }
                // A null bitmap gives a 0×0 image size for updateFilterSize.
                imageWidth = bitmap == null ? 0 : bitmap.getWidth();
                imageHeight = bitmap == null ? 0 : bitmap.getHeight();
                updateFilterSize();
            }
        });
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // A new context holds no texture.
        textureId = -1;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // With a missing or recycled bitmap, or no filter, only the base frame is drawn.
        if (bitmap == null || bitmap.isRecycled() || filter == null) {
            return;
        }
        if (textureId == -1) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Linear filtering without mipmaps, plus clamped edges, lets OpenGL ES 2.0 sample
            // textures of any size, not only powers of two.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        adjustBuffers(0, false, false);
        filter.onDrawFrame(textureId, vertexBuffer, textureBuffer);
    }
}
