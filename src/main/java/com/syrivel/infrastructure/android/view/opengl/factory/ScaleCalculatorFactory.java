/*
 * Creates the two kinds of ScaleCalculator that focus commands take. One is built from the
 * renderer wrapper, a bounds rectangle and a screen margin proportion; the other is built from a
 * given scale.
 */
package com.syrivel.infrastructure.android.view.opengl.factory;

import android.graphics.RectF;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScaleCalculator;
import com.syrivel.infrastructure.android.view.opengl.command.scale.ScreenAndBoundProportionalCalculator;
import com.syrivel.infrastructure.android.view.opengl.command.scale.SimpleScale;

public class ScaleCalculatorFactory {

    /**
     * Fits the bounds on the renderer, keeping rectScreenProportion of the screen as margin.
     */
    public ScaleCalculator createScreenAndBoundProportionalCalculator(RenderStateWrapper rendererWrapper, RectF bounds,
                                                                      float rectScreenProportion) {
        return new ScreenAndBoundProportionalCalculator(rendererWrapper, bounds, rectScreenProportion);
    }

    /**
     * Wraps a known scale, so createFocusOnSurfacePointCommand can be given a fixed value where it
     * expects a calculator.
     */
    public ScaleCalculator createSimpleScale(float scale) {
        return new SimpleScale(scale);
    }
}
