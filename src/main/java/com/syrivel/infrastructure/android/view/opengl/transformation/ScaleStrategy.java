/*
 * Scales a point uniformly about the origin; the default scale of 1 leaves points unchanged.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Multiplies both coordinates by the scale, about the origin.
 */
public class ScaleStrategy implements IPointStrategy {

    private float scale = 1;

    public float getScale() {
        return scale;
    }

    public ScaleStrategy setScale(float scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public float computeX(float x, float y) {
        // With scale 2, (3, -4) maps to (6, -8); with scale 0, every point collapses to the
        // origin.
        return x * scale;
    }

    @Override
    public float computeY(float x, float y) {
        return y * scale;
    }
}
