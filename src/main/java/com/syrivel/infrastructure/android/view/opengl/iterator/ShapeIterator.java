package com.syrivel.infrastructure.android.view.opengl.iterator;

import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

/**
 * Cursor over shapes: moveToFirst() places it before the first shape, moveNext() advances and
 * tells whether a shape is there.
 */
public interface ShapeIterator {

    boolean moveNext();

    void moveToFirst();

    OpenGLShape getCurrentOpenGLShape();
}
