/*
 * Holds a second, separate list of OpenGL shapes that behaves like the marker list for add,
 * remove, clear, index lookup and hit test.
 */
package com.syrivel.infrastructure.android.view.map.shapeprovider;

import com.syrivel.infrastructure.android.view.opengl.shape.OpenGLShape;
import com.syrivel.infrastructure.android.view.opengl.shape.ShapeFactory;
import com.syrivel.infrastructure.android.view.opengl.shapeprovider.ShapeProvider;

import java.util.ArrayList;
import java.util.List;

class OtherShapeProvider implements ShapeProvider {

    private final List<OpenGLShape> otherOpenGLShapes = new ArrayList<OpenGLShape>();

    /**
     * Scans from the last shape to the first, so among overlapping shapes the one added most
     * recently is reported; null means no hit.
     */
    Integer getShapeByPos(float x, float y) {
        Integer shapePos = null;

        for (int i = otherOpenGLShapes.size() - 1; i >= 0 && shapePos == null; i--) {
            OpenGLShape shape = otherOpenGLShapes.get(i);

            if (shape.hitTest(x, y)) {
                shapePos = i;
            }
        }

        return shapePos;
    }

    void addShape(OpenGLShape shape) {
        otherOpenGLShapes.add(shape);
    }

    void removeShape(OpenGLShape shape) {
        otherOpenGLShapes.remove(shape);
    }

    void removeCustomsShapes() {
        otherOpenGLShapes.clear();
    }

    @Override
    public OpenGLShape getShape(Integer pos) {
        // An index at or past the size, or a null entry, yields ShapeFactory.NULL_OPEN_GL_SHAPE
        // rather than a missing shape.
        if (pos < otherOpenGLShapes.size() && otherOpenGLShapes.get(pos) != null) {
            return otherOpenGLShapes.get(pos);
        } else {
            return ShapeFactory.NULL_OPEN_GL_SHAPE;
        }
    }

    @Override
    public int getShapeCount() {
        return otherOpenGLShapes.size();
    }
}
