/*
 * Groups shapes into one composite that draws, initializes, hit-tests and reports visibility by
 * visiting its children in insertion order. Subclasses fill it through addShape while they are
 * being constructed. The stack's own visible flag only gates draw; isVisible and hitTest look at
 * the children alone.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLShapeStack implements OpenGLShape {
    final private List<OpenGLShape> openGLShapes = new LinkedList<OpenGLShape>();
    private boolean visible = true;

    /**
     * The index must be between 0 and the current size, and a null Integer throws on unboxing.
     */
    public void addShape(Integer index, OpenGLShape shape) {
        openGLShapes.add(index, shape);
    }

    public void addShape(OpenGLShape shape) {
        openGLShapes.add(openGLShapes.size(), shape);
    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper renderState) {
        if (visible) {
            // Children are drawn in list order, so shapes added later are painted over earlier
            // ones.
            for (OpenGLShape openGLShape : openGLShapes) {
                openGLShape.draw(gl, renderState);
            }
        }
    }

    @Override
    public boolean isVisible(RenderStateWrapper renderState) {
        // Returns true as soon as any child is visible in the render state, so an empty stack is
        // never visible.
        for (OpenGLShape openGLShape : openGLShapes) {
            if (openGLShape.isVisible(renderState))
                return true;
        }
        return false;
    }

    @Override
    public void init(GL10 gl) {
        for (OpenGLShape openGLShape : openGLShapes) {
            openGLShape.init(gl);
        }
    }

    @Override
    public void translate(float dx, float dy) {

    }

    @Override
    public void rotate(float angle) {

    }

    @Override
    public void scale(float scale) {

    }

    public boolean hitTest(float x, float y) {
        for (OpenGLShape openGLShape : openGLShapes) {
            if (openGLShape.hitTest(x, y)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
