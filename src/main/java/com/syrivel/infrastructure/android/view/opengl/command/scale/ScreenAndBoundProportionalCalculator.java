/*
 * Computes a render scale for a fixed rectangle from the renderer's current surface size: it
 * derives a padding from a fraction of that size and passes both sizes, the rectangle's width and
 * height and the paddings to GeometryUtils.computeOptimalScale, whose result is returned as is.
 */
package com.syrivel.infrastructure.android.view.opengl.command.scale;

import android.graphics.RectF;

import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

public class ScreenAndBoundProportionalCalculator implements ScaleCalculator {

    private final RenderStateWrapper rendererWrapper;
    private final RectF bounds;
    private final float rectScreenProportion;

    public ScreenAndBoundProportionalCalculator(RenderStateWrapper rendererWrapper, RectF bounds, float rectScreenProportion) {
        this.rendererWrapper = rendererWrapper;
        this.bounds = bounds;
        this.rectScreenProportion = rectScreenProportion;
    }

    @Override
    public float computeScale() {
        // Half of the fraction goes into each padding value; a renderer 1080 wide with a
        // proportion of 0.2 gives 1080 × 0.2 / 2 = 108.
        float paddingProportionWidth = (rendererWrapper.getRendererWidth() * rectScreenProportion) / 2;
        float paddingProportionHeight = (rendererWrapper.getRendererHeight() * rectScreenProportion) / 2;
        return GeometryUtils.computeOptimalScale(rendererWrapper.getRendererWidth(), rendererWrapper.getRendererHeight(),
                this.bounds.width(), this.bounds.height(), paddingProportionWidth, paddingProportionHeight);
    }
}
