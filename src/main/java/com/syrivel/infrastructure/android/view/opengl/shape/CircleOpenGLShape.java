/*
 * Draws a filled, outlined circle as triangles around a center vertex, stored in indexed vertex
 * buffers. The constructor runs initShape, which rebuilds the buffers and the bounding square.
 * translate and scale only mark the shape dirty, and the rebuild happens at the start of the next
 * visible draw. draw fills the triangles in one color and then strokes the rim as a line loop in
 * another, and isVisible tests the bounding square against the rendered area.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;
import com.syrivel.infrastructure.android.view.opengl.RenderStateWrapper;
import com.syrivel.infrastructure.android.view.opengl.util.OpenGLUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CircleOpenGLShape implements OpenGLShape {

    /**
     * This is the caller's PointF itself, so translate also moves that object.
     */
    private final PointF center;
    private float radius;
    private final float initialRadius;
    private final int borderColor;
    private final int fillColor;
    private RectF bounds;
    private final int vertexCount = 50;
    /**
     * One of the 50 vertices is the center, which leaves 49 on the rim.
     */
    private final int outerVertexCount = vertexCount - 1;
    private FloatBuffer vertixBuffer;
    private ShortBuffer indicesBuffer;
    private int indicesCount;
    private boolean resetShapeOnDraw = false;
    private boolean visible = true;
    private float scale = 1.0f;

    public CircleOpenGLShape(PointF center, float radius, int borderColor, int fillColor) {
        this.center = center;
        this.radius = radius;
        this.initialRadius = radius;
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        initShape();
    }

    private void initShape() {
        float[] vertices = new float[vertexCount * 2];
        // Three indices per triangle for 49 rim vertices fill 147 of the 150 entries. The last
        // three stay zero, so the final triangle collapses onto the center and draws nothing.
        short[] indices = new short[vertexCount * 3];

        int i = 0;

        // center vertex
        vertices[i++] = center.x; // X
        vertices[i++] = center.y; // Y

        // outer vertices of the circle
        int indicesIndex = 0;

        for (int j = 0; j < outerVertexCount; j++) {
            // Dividing by 48 rather than 49 puts both j = 0 and j = 48 at angle 0, so the first
            // and last rim vertices coincide and the ring closes.
            float percent = (j / (float) (outerVertexCount - 1));
            float rad = percent * 2 * (float) Math.PI;

            //vertex position
            float outerX = center.x + radius * (float) Math.cos(rad);
            float outerY = center.y + radius * (float) Math.sin(rad);

            vertices[i++] = outerX;
            vertices[i++] = outerY;

            //center of circle
            indices[indicesIndex++] = (short) 0;

            //this vertex
            indices[indicesIndex++] = (short) (j);

            //next vertex
            indices[indicesIndex++] = (short) (j + 1);
        }

        //connect back to the first outer vertex
        indices[indicesIndex - 1] = (short) 1;
        indicesCount = indices.length;
        vertixBuffer = BufferFactory.buildFloatBuffer(vertices);
        indicesBuffer = BufferFactory.buildShortBuffer(indices);
        // The axis-aligned square around the circle: a center of (5, 5) and a radius of 2 give (3,
        // 3, 7, 7). It changes only here.
        bounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);

    }

    @Override
    public void init(GL10 gl) {

    }

    @Override
    public void draw(GL10 gl, RenderStateWrapper renderStateWrapper) {
        if (visible) {
            if (resetShapeOnDraw) {
                initShape();
                resetShapeOnDraw = false;
            }
            // Standard alpha blending lets translucent fill and border colors show what lies
            // beneath.
            gl.glEnable(GL10.GL_BLEND);
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            //for anti aliasing of the line
            gl.glEnable(GL10.GL_LINE_SMOOTH);

            // Enabled the vertices buffer for writing and to be used during rendering.
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            // Specifies the location and data format of an array of vertex coordinates to use when rendering.
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertixBuffer);

            //fill the circle
            OpenGLUtil.setColor(gl, fillColor);
            gl.glDrawElements(GL10.GL_TRIANGLES, indicesCount, GL10.GL_UNSIGNED_SHORT, indicesBuffer);

            //draw circle's outlines
            gl.glLineWidth(2.0f);
            // Starting at vertex index 2 and taking 48 vertices covers indices 2 to 49 and closes
            // back to 2, so the center at index 0 is never part of the outline.
            OpenGLUtil.setColor(gl, borderColor);
            //draw circle without center and outer line (from the second to the first but without the last one)
            gl.glDrawArrays(GL10.GL_LINE_LOOP, 2, outerVertexCount - 1);

            // Disable the vertices buffer.
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            // Switching the states back off keeps blending and smoothing from carrying over to
            // shapes drawn after this one.
            gl.glDisable(GL10.GL_LINE_SMOOTH);
            gl.glDisable(GL10.GL_BLEND);
        }
    }

    @Override
    public boolean isVisible(RenderStateWrapper renderStateWrapper) {
        // Bounds are rebuilt only in initShape, so after translate or scale this test uses the
        // previous square until the next visible draw.
        return RectF.intersects(renderStateWrapper.getRenderedBounds(), bounds) || renderStateWrapper.getRenderedBounds().contains(bounds);
    }

    @Override
    public void translate(float latitude, float longitude) {
        center.x = latitude;
        center.y = longitude;
        resetShapeOnDraw = true;
    }

    @Override
    public void rotate(float rotation) {

    }

    @Override
    public void scale(float scale) {
        this.scale = scale;
        // The scale applies to the radius from construction, so with an initial radius of 10,
        // scale(2) followed by scale(3) gives 30, not 60.
        this.radius = initialRadius * scale;
        resetShapeOnDraw = true;
    }

    public float getScale() {
        return scale;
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
