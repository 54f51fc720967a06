/*
 * Returns the scale fixed at construction unchanged on every computeScale call, without reading
 * any render state.
 */
package com.syrivel.infrastructure.android.view.opengl.command.scale;

public class SimpleScale implements ScaleCalculator {

    private final float expectedScale;

    public SimpleScale(float expectedScale) {
        this.expectedScale = expectedScale;
    }

    @Override
    public float computeScale() {
        return expectedScale;
    }
}
