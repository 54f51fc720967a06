/*
 * Keeps an ordered list of marker shapes for OpenGL drawing, serves them by index through the
 * ShapeProvider contract, and finds which shape lies under a point. Hit tests check later-added
 * shapes first, so where shapes overlap the one added last wins.
 */
package com.syrivel.infrastructure.android.view.map.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProvider;

import java.util.ArrayList;
import java.util.List;

public class MarkerShapeProvider implements ShapeProvider {

    private final List<OpenGLShape> markerOpenGLShapes = new ArrayList<OpenGLShape>();

    /**
     * Walks backward from the last shape and stops at the first one whose hitTest passes. Returns
     * null when the list is empty or nothing is hit.
     */
    Integer getShapeByPos(float x, float y) {
        Integer shapePos = null;

        for (int i = markerOpenGLShapes.size() - 1; i >= 0 && shapePos == null; i--) {
            OpenGLShape shape = markerOpenGLShapes.get(i);

            if (shape.hitTest(x, y)) {
                shapePos = i;
            }
        }

        return shapePos;
    }

    void addShape(OpenGLShape shape) {
        markerOpenGLShapes.add(shape);
    }

    void removeShape(OpenGLShape shape) {
        markerOpenGLShapes.remove(shape);
    }

    void removeCustomsShapes() {
        markerOpenGLShapes.clear();
    }

    @Override
    public OpenGLShape getShape(Integer pos) {
        if (pos < markerOpenGLShapes.size() && markerOpenGLShapes.get(pos) != null) {
            return markerOpenGLShapes.get(pos);
        } else {
            return ShapeFactory.NULL_OPEN_GL_SHAPE;
        }
    }

    @Override
    public int getShapeCount() {
        return markerOpenGLShapes.size();
    }
}
