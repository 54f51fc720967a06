package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import javax.microedition.khronos.opengles.GL10;

/**
 * A shape drawn by ShapeRenderer in map coordinates.
 */
public interface OpenGLShape {

    /**
     * Draws the shape with the current GL state; the scale and translation are already applied.
     */
    void draw(GL10 gl, RenderStateWrapper renderState);

    /**
     * Whether the shape lies in the rendered area and must be drawn.
     */
    boolean isVisible(RenderStateWrapper renderState);

    /**
     * Called with a new GL context before the first draw; GL resources must be made again.
     */
    void init(GL10 gl);

    void translate(float dx, float dy);

    void rotate(float angle);

    void scale(float scale);

    /**
     * Whether the map point (x, y) falls on the shape.
     */
    boolean hitTest(float x, float y);

    void setVisible(boolean visible);
}
