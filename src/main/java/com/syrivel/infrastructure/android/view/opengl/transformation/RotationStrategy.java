/*
 * Applies the 2D rotation matrix; the angle starts at 0, which gives the identity.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Rotates the point about the origin by the angle, in degrees.
 */
public class RotationStrategy implements IPointStrategy {

    private float angle;

    public float getAngle() {
        return angle;
    }

    public RotationStrategy setAngle(float angle) {
        this.angle = angle;
        return this;
    }

    @Override
    public float computeX(float x, float y) {
        // With angle 90, the point (1, 0) maps to (0, 1), up to float rounding.
        double radians = Math.toRadians(angle);
        return (float) (x * Math.cos(radians) - y * Math.sin(radians));
    }

    @Override
    public float computeY(float x, float y) {
        // Must be given the original x, not the result of computeX; feeding the rotated x back in
        // gives a wrong y.
        double radians = Math.toRadians(angle);
        return (float) (x * Math.sin(radians) + y * Math.cos(radians));
    }
}
