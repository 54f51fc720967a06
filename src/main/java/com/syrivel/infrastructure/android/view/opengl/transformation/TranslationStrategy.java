/*
 * Shifts a point by a fixed offset; both offsets start at zero, so a new instance changes nothing.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Adds the offset. The setters return this so they can be chained.
 */
public class TranslationStrategy implements IPointStrategy {

    private float offsetX;
    private float offsetY;

    public float getOffsetX() {
        return offsetX;
    }

    public TranslationStrategy setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public TranslationStrategy setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @Override
    public float computeX(float x, float y) {
        // With an offset of (5, -2), the point (1, 1) maps to (6, -1); computeX ignores y and
        // computeY ignores x.
        return x + offsetX;
    }

    @Override
    public float computeY(float x, float y) {
        return y + offsetY;
    }
}
