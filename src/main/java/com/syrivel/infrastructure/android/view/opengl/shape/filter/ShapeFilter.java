package com.syrivel.infrastructure.android.view.opengl.shape.filter;

import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;

/**
 * Decides whether a shape may be rendered.
 */
public interface ShapeFilter {

    boolean canBeRendered(OpenGLShape shape);
}
