/*
 * Returns each input coordinate as given, ignoring the other axis, so (3, 4) maps to (3, 4).
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Identity: leaves the point unchanged.
 */
public class NullStrategy implements IPointStrategy {

    @Override
    public float computeX(float x, float y) {
        return x;
    }

    @Override
    public float computeY(float x, float y) {
        return y;
    }
}
