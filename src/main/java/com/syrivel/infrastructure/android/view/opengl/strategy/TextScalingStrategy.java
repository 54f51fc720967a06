package com.syrivel.infrastructure.android.view.opengl.strategy;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

/**
 * Chooses the font scale of map texts for the current zoom and screen.
 */
public interface TextScalingStrategy {

    float computeTextFontScale(RenderStateWrapper rendererState, int lowDensityScreenWidth, int currentScreenWidth, float zoomInRatio);
}
