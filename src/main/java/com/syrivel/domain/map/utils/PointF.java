/*
 * Holds a mutable float point with setters and value equality; equals(Object) and hashCode agree
 * because both rest on the floats' bit patterns.
 */
package com.syrivel.domain.map.utils;

/**
 * A map point in floor-plan units.
 */
public class PointF {

    public float x;
    public float y;

    public PointF() {
    }

    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(PointF p) {
        set(p.x, p.y);
    }

    public final boolean equals(float x, float y) {
        // Uses ==, so 0f matches -0f and NaN never matches, unlike equals(Object), which uses
        // Float.compare.
        return this.x == x && this.y == y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointF)) return false;
        PointF other = (PointF) o;
        return Float.compare(other.x, x) == 0 && Float.compare(other.y, y) == 0;
    }

    @Override
    public int hashCode() {
        // Integer overflow just wraps, which is harmless for a hash.
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "PointF(" + x + ", " + y + ")";
    }
}
