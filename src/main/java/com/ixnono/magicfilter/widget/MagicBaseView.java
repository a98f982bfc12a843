/*
 * A GLSurfaceView that acts as its own renderer and holds a MagicFilter, the surface and image
 * sizes, and direct float buffers of vertex and texture coordinates. The constructor fills both
 * buffers from DrawCoords and then calls setupRenderer, which subclasses may override. The GL
 * callbacks run on the render thread: surface creation initializes the filter, and a surface
 * change records the viewport size and pushes both sizes to the filter. setFilter queues its swap
 * onto that same thread. adjustBuffers recomputes the coordinates for the current sizes, scale
 * type and orientation, and stores the resulting size in size.
 */
package com.ixnono.magicfilter.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.rendalia.camera.internal.DrawCoords;
import com.rendalia.camera.internal.ImageUtils;
import com.rendalia.camera.internal.MagicFilter;
import com.ixnono.magicfilter.utils.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MagicBaseView extends GLSurfaceView implements GLSurfaceView.Renderer {
    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP,
        FIT_XY
    };

    protected MagicFilter filter;
    /**
     * Set by onSurfaceChanged; zero until the surface first gets a size.
     */
    protected int surfaceWidth, surfaceHeight;
    protected int imageWidth, imageHeight;
    protected int rotation;
    protected int textureId = -1;

    protected ScaleType scaleType = ScaleType.FIT_XY;
    /**
     * A two-element output array that ImageUtils.computeSize fills in adjustBuffers.
     */
    protected int[] size = new int[2];

    protected FloatBuffer vertexBuffer;
    protected FloatBuffer textureBuffer;

    public MagicBaseView(Context context) {
        this(context, null);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Direct buffers in native byte order let GL read the floats from native memory; each
        // float takes 4 bytes.
        textureBuffer = ByteBuffer.allocateDirect(DrawCoords.TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Rewinding to position 0 after put makes GL read from the first coordinate.
        textureBuffer.put(DrawCoords.TEXTURE_COORDS).position(0);
        vertexBuffer = ByteBuffer.allocateDirect(DrawCoords.VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(DrawCoords.VERTICES).position(0);

        // Because this runs inside the constructor, an override executes before the subclass's own
        // field initializers.
        setupRenderer();
    }


    public void setupRenderer() {
        setEGLContextClientVersion(2);
        // 8 bits per RGBA channel, a 16-bit depth buffer for the depth test, and no stencil.
        setEGLConfigChooser(8 , 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer(this);
        // Frames are drawn only on requestRender or surface changes, not continuously.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
        // A filter set before the surface existed is initialized here, once a GL context is
        // current.
        if (filter != null)
            filter.init();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;
        // Runs after the fields are stored, so the filter receives the new display size.
        updateFilterSize();
    }

    protected void updateFilterSize() {
        if (filter != null) {
            filter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            filter.onInputSizeChanged(imageWidth, imageHeight);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
       // The base frame only clears colour and depth to transparent black and draws nothing else.
       GLES20.glClearColor(0, 0, 0, 0);
       GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    }

    protected int computeRotation(final int orientation, final boolean flipHorizontal, final boolean flipVertical) {
        // flipVertical is not passed on; only the orientation and the horizontal flip select the
        // rotation.
        return Rotation.fromIntAdapterModelRotation(orientation, flipHorizontal);
    }

    protected void adjustBuffers(final int orientation, final boolean flipHorizontal, final boolean flipVertical) {
        int rot = computeRotation(orientation, flipHorizontal, flipVertical);
        // Rewrites both coordinate buffers in place for the current surface size, image size and
        // scale type.
        ImageUtils.computeVertices(surfaceWidth, surfaceHeight, imageWidth, imageHeight, scaleType,
                                    textureBuffer, vertexBuffer, rot, flipHorizontal, flipVertical);
        ImageUtils.computeSize(textureBuffer, DrawCoords.TEXTURE_COORDS.length, vertexBuffer,
                DrawCoords.VERTICES.length, size);
    }

    public void setFilter(final MagicFilter filter) {
        // Queued so that destroy, init and the size update run on the GL thread while its context
        // is current.
        queueEvent(new Runnable() {
            public void run() {
                // The old filter is destroyed before the new one is initialized; passing null
                // simply removes the filter.
                if (MagicBaseView.this.filter != null)
                    MagicBaseView.this.filter.destroy();
                MagicBaseView.this.filter = null;
                MagicBaseView.this.filter = filter;
                if (MagicBaseView.this.filter != null)
                    MagicBaseView.this.filter.init();
                // Pushes the current sizes so the new filter matches the surface without waiting
                // for onSurfaceChanged.
                MagicBaseView.this.updateFilterSize();
            }
        });
    }
}
