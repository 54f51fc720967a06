/*
 * Holds an x, y pair whose setters let one instance be refilled in place; reset puts both
 * coordinates back to 0.
 */
package com.syrivel.infrastructure.android.view.opengl;

/**
 * A mutable point handed to click listeners; pooled by ShapeSurfaceView, hence reset().
 */
public class GLPointF {

    private float x;
    private float y;

    public GLPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void reset() {
        x = 0;
        y = 0;
    }

    @Override
    public String toString() {
        // Gives text such as GLPointF(1.5, 2.0).
        return "GLPointF(" + x + ", " + y + ")";
    }
}
