package com.syrivel.infrastructure.android.view.opengl.transformation;

/**
 * Maps a point to new coordinates, one axis at a time.
 */
public interface IPointStrategy {

    float computeX(float x, float y);

    float computeY(float x, float y);
}
