package com.syrivel.infrastructure.android.view.map.utils;

import com.syrivel.domain.map.utils.PointF;

public class OpenGLUtils {

    /**
     * Flattens the points into x, y pairs in the given order, as glVertexPointer(2, ...) reads them.
     */
    public static float[] build2DVertices(PointF[] points) {
        float[] vertices = new float[points.length * 2];
        for (int i = 0; i != points.length; i++) {
            vertices[i * 2] = points[i].x;
            vertices[i * 2 + 1] = points[i].y;
        }
        return vertices;
    }
}
