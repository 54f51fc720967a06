package com.syrivel.infrastructure.android.view.opengl.transformation;

import java.util.Arrays;
import java.util.List;

public class TransformationStackStrategy implements IPointStrategy {

    private final List<IPointStrategy> strategies;

    /**
     * The list is a fixed-size view over the given array.
     */
    protected TransformationStackStrategy(final IPointStrategy[] strategys) {
        strategies = Arrays.asList(strategys);
    }

    @Override
    public float computeX(float x, float y) {

        float computedX = x;

        // Only X is chained through the stack. Each strategy gets the original y, and computeY
        // mirrors this with the original x.
        for (IPointStrategy ps : strategies) {
            computedX = ps.computeX(computedX, y);
        }

        return computedX;
    }

    @Override
    public float computeY(float x, float y) {
        float computedY = y;

        for (IPointStrategy ps : strategies) {
            computedY = ps.computeY(x, computedY);
        }

        return computedY;
    }
}
