package com.syrivel.infrastructure.android.view.opengl.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;

/**
 * The renderer's provider until a real one is set: no shapes.
 */
public class NullShapeProvider implements AllShapesProvider {

    @Override
    public ShapeIterator pullAllShapes() {
        return null;
    }
}
