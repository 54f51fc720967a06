package com.syrivel.infrastructure.android.view.opengl.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

/**
 * An indexed collection of shapes, ids from 0 to getShapeCount() - 1.
 */
public interface ShapeProvider {

    OpenGLShape getShape(Integer id);

    int getShapeCount();
}
