/*
 * Holds four mutable float edges and derives size and centre from them; nothing keeps left below
 * right or top below bottom.
 */
package com.syrivel.domain.map.utils;

/**
 * An axis-aligned rectangle in floor-plan units.
 */
public class Rect {

    public float left;
    public float top;
    public float right;
    public float bottom;

    public Rect() {
    }

    public Rect(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
    }

    public void set(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float width() {
        // Negative when right lies left of left, since the edges are never sorted.
        return right - left;
    }

    public float height() {
        return bottom - top;
    }

    public float centerX() {
        // For example, left 10 and right 30 give a centre of 20.
        return (left + right) / 2f;
    }

    public float centerY() {
        return (top + bottom) / 2f;
    }

    @Override
    public String toString() {
        return "Rect(" + left + ", " + top + ", " + right + ", " + bottom + ")";
    }
}
