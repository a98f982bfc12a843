/*
 * Draws a texture onto a quad and passes every pixel through a colour matrix in the fragment
 * shader. The shader multiplies the RGBA vector by a 4x4 matrix, adds an offset vector and clamps
 * the result to 0..1. setColorMatrix turns ColorMatrix's row-major 4x5 layout into the
 * column-major matrix and 0..1 offset the shader expects. init compiles, links and looks up the
 * handles, and onDrawFrame binds everything and draws. The matrix and offset arrays are shared
 * between the caller of setColorMatrix and the GL thread, and both methods take the object's lock.
 */
package com.rendalia.camera.internal;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * GL filter: draws a texture on the quad through a 4x5 colour matrix (the same matrix that
 * android.graphics.ColorMatrix holds, so a saved picture is filtered alike). All calls but
 * setColorMatrix run on the GL thread.
 */
public class MagicFilter {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform mat4 colorMatrix;\n"
            + "uniform vec4 colorOffset;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = clamp(colorMatrix * color + colorOffset, 0.0, 1.0);\n"
            + "}";

    private int program;
    private int attribPosition;
    private int attribTextureCoordinate;
    private int uniformTexture;
    private int uniformMatrix;
    private int uniformOffset;
    /**
     * The column-major 4x4 matrix and the offsets that onDrawFrame uploads. They are written only
     * inside setColorMatrix, under the lock.
     */
    private final float[] matrix = new float[16];
    private final float[] offset = new float[4];
    /**
     * These sizes are only stored here. They are protected so subclasses can read them.
     */
    protected int displayWidth, displayHeight, inputWidth, inputHeight;

    public MagicFilter() {
        // Starts from the identity with zero offsets, so a frame draws unchanged until a matrix is
        // set.
        setColorMatrix(new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
    }

    /**
     * Takes the 20 values of a ColorMatrix (rows R, G, B, A; offsets in 0..255).
     */
    public synchronized void setColorMatrix(float[] cm) {
        // cm needs at least 20 entries. Example: cm[1], the green weight in the red row, lands at
        // matrix[1*4+0], which is matrix[4].
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                // GL matrices are column-major.
                matrix[col * 4 + row] = cm[row * 5 + col];
            }
            // The fifth column is the offset in 0..255 units, but the shader works in 0..1. An
            // offset of 51 becomes 0.2, and 255 becomes 1.0, which saturates that channel.
            offset[row] = cm[row * 5 + 4] / 255f;
        }
    }

    /**
     * Must run on the GL thread with a current context before drawing. Until then program is 0 and
     * onDrawFrame returns at once. The names looked up here must match the shader sources.
     */
    public void init() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
        uniformMatrix = GLES20.glGetUniformLocation(program, "colorMatrix");
        uniformOffset = GLES20.glGetUniformLocation(program, "colorOffset");
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Setting program back to 0 makes later draws return at once; init must run again before
     * drawing resumes.
     */
    public void destroy() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public synchronized void onDrawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Nothing is drawn before init, after destroy, or when the texture id is -1.
        if (program == 0 || textureId == -1) {
            return;
        }
        GLES20.glUseProgram(program);
        // Rewinds each buffer so GL reads from its first vertex. Each buffer holds two floats per
        // vertex, four vertices in all.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        // transpose is false because matrix is already column-major.
        GLES20.glUniformMatrix4fv(uniformMatrix, 1, false, matrix, 0);
        GLES20.glUniform4fv(uniformOffset, 1, offset, 0);
        // The sampler is pointed at unit 0, the unit the texture is bound to here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uniformTexture, 0);
        // Four vertices drawn as a triangle strip give the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays and unbinding the texture leaves no state set for GL code that
        // draws afterwards.
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
