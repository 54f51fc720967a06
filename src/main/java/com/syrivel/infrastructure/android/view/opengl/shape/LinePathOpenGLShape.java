/*
 * Draws a fixed polyline. The constructor converts the points into a vertex buffer and a matching
 * index buffer and computes their bounds once, and draw renders them as one line strip in a single
 * color and width. translate, rotate and scale leave the path unchanged, and hitTest always
 * reports no hit.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;
import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;
import com.syrivel.infrastructure.android.view.map.utils.OpenGLUtils;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class LinePathOpenGLShape implements OpenGLShape {
    public static final float NORMAL_LINE_WIDTH = 3.5F;
    public static final float LARGE_LINE_WIDTH = 5.5F;
    private Buffer vertixBuffer;
    private Buffer indiceBuffer;
    private int indiceCount;
    private RectF bounds;
    private boolean visible = true;
    private int color;
    private final float lineWidth;

    public LinePathOpenGLShape(PointF[] vertices, int color, float lineWidth) {
        this.lineWidth = lineWidth;
        init(vertices, color);
    }

    private void init(PointF[] vertices, int color) {
        float[] vertex = OpenGLUtils.build2DVertices(vertices);
        indiceCount = vertices.length;
        vertixBuffer = BufferFactory.buildFloatBuffer(vertex);
        short indices[] = new short[vertices.length];
        // The indices simply run from 0 to n-1, so the strip joins the points in array order. An
        // empty array gives a count of zero, and draw then emits no segments.
        for (short i = 0; i != vertices.length; i++) indices[i] = i;
        indiceBuffer = BufferFactory.buildShortBuffer(indices);
        this.color = color;
        bounds = GeometryUtils.computeBounds(vertices);
    }

    @Override
    public void translate(float latitude, float longitude) {

    }

    @Override
    public void rotate(float rotation) {

    }

    @Override
    public void scale(float scale) {

    }

    @Override
    public void init(GL10 gl) {

    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper renderStateWrapper) {
        if (visible) {
            OpenGLUtil.setColor(gl, this.color);
            gl.glLineWidth(this.lineWidth);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            // Smoothing is switched off for this line, and blending is not touched here.
            gl.glDisable(GL10.GL_LINE_SMOOTH);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertixBuffer);
            gl.glDrawElements(GL10.GL_LINE_STRIP, indiceCount, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }
    }

    @Override
    public boolean isVisible(RenderStateWrapper renderStateWrapper) {
        // The path counts as visible when its bounding box overlaps or lies inside the rendered
        // area. These bounds never change after construction.
        return RectF.intersects(renderStateWrapper.getRenderedBounds(), bounds) || renderStateWrapper
                .getRenderedBounds()
                .contains(bounds);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }
}
