package com.syrivel.android.map.renderer.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView renderer that keeps the surface size, lets subclasses set their camera when the
 * size changes (initSurface) and draw each frame. draw is told when the GL context is new, so
 * every texture and program made before is gone and must be made again.
 */
public abstract class AbstractRenderer implements GLSurfaceView.Renderer {

    private int width;
    private int height;
    private boolean contextLost = true;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        contextLost = true;
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
        initSurface();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        final boolean lost = contextLost;
        contextLost = false;
        draw(lost);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected abstract void initSurface();

    public abstract void draw(boolean contextLost);
}
