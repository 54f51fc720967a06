/*
 * Presents several ShapeProviders as one cursor over a single flat index, where each provider's
 * shapes follow those of the provider before it.
 */
package com.syrivel.infrastructure.android.view.map.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;
import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProvider;

public class ShapeProviderAggregator implements ShapeIterator {

    private int index = 0;

    private final ShapeProvider[] shapeProviders;

    public ShapeProviderAggregator(ShapeProvider... shapeProviders) {
        this.shapeProviders = shapeProviders;
    }

    private int maxCount() {
        int count = 0;

        for (ShapeProvider shapeProvider : shapeProviders) {
            count += shapeProvider.getShapeCount();
        }

        return count;
    }

    /**
     * Pre-increments, then compares against a total recomputed on every call, so shapes added or
     * removed mid-walk shift where iteration stops. Returns false once the index reaches the
     * total.
     */
    @Override
    public boolean moveNext() {
        return ++index < maxCount();
    }

    @Override
    public void moveToFirst() {
        // Parks the cursor one before the first shape, so the next moveNext lands on index 0.
        index = -1;
    }

    @Override
    public OpenGLShape getCurrentOpenGLShape() {
        // Example: with providers holding 3 and 2 shapes, index 4 is not below 3, so 1 remains,
        // and the second provider's shape 1 is returned.
        int indexToEval = index;

        for (ShapeProvider shapeProvider : shapeProviders) {
            if (indexToEval < shapeProvider.getShapeCount()) {
                return shapeProvider.getShape(indexToEval);
            } else {
                indexToEval -= shapeProvider.getShapeCount();
            }
        }

        return ShapeFactory.NULL_OPEN_GL_SHAPE;
    }
}
