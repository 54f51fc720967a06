/*
 * Null object for OpenGLShape: each method is empty, and isVisible and hitTest both return false,
 * so a shape slot can be filled without null checks.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stands for "no shape": never visible, draws nothing and is never hit.
 */
public class NullOpenGLShape implements OpenGLShape {

    /**
     * Draws nothing even if called without a visibility check.
     */
    @Override
    public void draw(GL10 gl, RenderStateWrapper renderState) {
    }

    @Override
    public boolean isVisible(RenderStateWrapper renderState) {
        return false;
    }

    @Override
    public void init(GL10 gl) {
    }

    @Override
    public void translate(float dx, float dy) {
    }

    @Override
    public void rotate(float angle) {
    }

    @Override
    public void scale(float scale) {
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }

    /**
     * Ignored, so setVisible(true) cannot make it visible.
     */
    @Override
    public void setVisible(boolean visible) {
    }
}
