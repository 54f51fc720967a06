package com.syrivel.infrastructure.android.view.opengl.command.scale;

/**
 * Gives the scale a focus command moves to, computed when the command runs.
 */
public interface ScaleCalculator {

    float computeScale();
}
