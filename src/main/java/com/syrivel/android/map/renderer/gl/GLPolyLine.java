/*
 * setPolyLine turns the points into a native buffer of x, y, 0 triples and remembers how many
 * there are, and draw hands that buffer to the flat-colour program from GLProgramProvider together
 * with the colour kept by GLObject. Both methods lock the same instance, so a draw never pairs a
 * new buffer with an old count.
 */
package com.syrivel.android.map.renderer.gl;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.syrivel.infrastructure.android.view.map.utils.BufferFactory;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * A route line through map points (z = 0), drawn as a wide line strip in its colour.
 */
public class GLPolyLine extends GLObject {

    private static final float LINE_WIDTH = 10f;

    private FloatBuffer vertexBuffer;
    private int vertexCount;

    public synchronized void setPolyLine(List<PointF> points) {
        final float[] vertices = new float[points.size() * 3];
        for (int i = 0; i < points.size(); i++) {
            vertices[i * 3] = points.get(i).x;
            vertices[i * 3 + 1] = points.get(i).y;
            vertices[i * 3 + 2] = 0f;
        }
        vertexBuffer = BufferFactory.buildFloatBuffer(vertices);
        vertexCount = points.size();
    }

    @Override
    public synchronized void draw(float[] mvpMatrix) {
        // A line that was never set has no buffer, and fewer than two points give no segment, so
        // nothing is drawn.
        if (vertexBuffer == null || vertexCount < 2) {
            return;
        }
        final GLProgram program = GLProgramProvider.getSimpleShader();
        program.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glUniformMatrix4fv(program.getUniformId("uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniform4fv(program.getUniformId("vColor"), 1, getColor(), 0);
        final int positionHandle = program.getAttributeId("vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Stride 12 is three 4-byte floats, matching the x, y, z triples built in setPolyLine.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
        // The width is in pixels, and GL clamps it to the range the device supports.
        GLES20.glLineWidth(LINE_WIDTH);
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(positionHandle);

        // Blending is reset to off with source-only factors, the same state GLMarker.draw leaves
        // behind.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        GLES20.glDisable(GLES20.GL_BLEND);
        program.end();
    }
}
