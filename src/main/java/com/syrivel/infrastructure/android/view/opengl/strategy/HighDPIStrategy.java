/*
 * Computes the text font scale. It is always 1 when the current width differs from the low-density
 * width. Otherwise it ramps from 1 to 2 as the map scale grows past zoomInRatio.
 */
package com.syrivel.infrastructure.android.view.opengl.strategy;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class HighDPIStrategy implements TextScalingStrategy
{

    /**
     * The text font scale applied to the low density version.
     */
    public final static int LOW_DENSITY_TEXT_SCALE = 1;
    /**
     * The text font scale applied to the high density version.
     */
    public final static int HIGH_DENSITY_TEXT_SCALE = 2;


    @Override
    public float computeTextFontScale(RenderStateWrapper rendererState, int lowDensityScreenWidth, int currentScreenWidth, float zoomInRatio)
    {
        float textFontScale;

        if (lowDensityScreenWidth != currentScreenWidth)
            textFontScale = 1;
        else
        {
            final float zoomInsertRatio = zoomInRatio * 2f;
            if (rendererState.getScale() > zoomInsertRatio)
                textFontScale = HIGH_DENSITY_TEXT_SCALE;
            else if (zoomInRatio < rendererState.getScale() && rendererState.getScale() < zoomInsertRatio)
            {
                final float range = (zoomInsertRatio - zoomInRatio);
                // Example: zoomInRatio 1.5 gives an upper bound of 3. A map scale of 2.25 gives
                // progress 1 - 0.75/1.5 = 0.5.
                final float progress = (1 - (zoomInsertRatio - rendererState.getScale()) / range);
                // This equals 1 + progress, so the example yields 1.5, and it approaches
                // HIGH_DENSITY_TEXT_SCALE as progress nears 1.
                final float scale = LOW_DENSITY_TEXT_SCALE + progress * LOW_DENSITY_TEXT_SCALE;
                textFontScale = scale;
            } else
                textFontScale = LOW_DENSITY_TEXT_SCALE;
        }

        return textFontScale;
    }
}
