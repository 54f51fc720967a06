package com.syrivel.infrastructure.android.view.opengl.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.iterator.ShapeIterator;

/**
 * Gives the renderer every shape to draw in a frame, or null when there is none.
 */
public interface AllShapesProvider {

    ShapeIterator pullAllShapes();
}
