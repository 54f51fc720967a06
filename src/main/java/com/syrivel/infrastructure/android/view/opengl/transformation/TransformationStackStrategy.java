/*
 * Composes a list of point strategies into one, feeding each strategy's output point into the
 * next, from first to last. computeX and computeY each walk the whole list, so asking for both
 * coordinates runs every strategy twice. An empty list returns the input point unchanged.
 */
package com.syrivel.infrastructure.android.view.opengl.transformation;

import java.util.Arrays;
import java.util.List;

public class TransformationStackStrategy implements IPointStrategy {

    private final List<IPointStrategy> strategies;

    protected TransformationStackStrategy(final IPointStrategy[] strategys) {
        strategies = Arrays.asList(strategys);
    }

    @Override
    public float computeX(float x, float y) {

        float computedX = x;
        float computedY = y;

        // Both coordinates are chained through the stack. Each strategy gets the point produced
        // by the previous one, and computeY mirrors this.
        for (IPointStrategy ps : strategies) {
            // nextX is held back so that computeY below still sees the X this strategy was given,
            // not its result.
            final float nextX = ps.computeX(computedX, computedY);
            computedY = ps.computeY(computedX, computedY);
            computedX = nextX;
        }

        return computedX;
    }

    @Override
    public float computeY(float x, float y) {
        float computedX = x;
        float computedY = y;

        for (IPointStrategy ps : strategies) {
            final float nextY = ps.computeY(computedX, computedY);
            computedX = ps.computeX(computedX, computedY);
            computedY = nextY;
        }

        return computedY;
    }
}
