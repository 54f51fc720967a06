package com.syrivel.android.map.renderer.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * An image marker that reacts to a tap: the map finds it with isPointInMarker and calls onClick.
 */
public class GLClickableBitmapMarker extends GLBitmapMarker {

    public interface OnClickListener {
        void onClick();
    }

    private final OnClickListener listener;

    public GLClickableBitmapMarker(Context context, Bitmap bitmap, OnClickListener listener) {
        super(context, bitmap);
        this.listener = listener;
    }

    public void onClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Whether a point given in the marker's own space (the unit square before scaling) lies on
     * it. A hidden marker is never hit.
     */
    public boolean isPointInMarker(PointF point) {
        return visible() && contains(point, SQUARE_VERTICES_OUTLINE);
    }

    private static final float[] SQUARE_VERTICES_OUTLINE = {
            -0.5f, -0.5f, 0f,
            0.5f, -0.5f, 0f,
            0.5f, 0.5f, 0f,
            -0.5f, 0.5f, 0f,
    };

    /**
     * Even-odd (ray casting) test of a point against a polygon given as x, y, z triples in
     * outline order.
     */
    public static boolean contains(PointF point, float[] vertices) {
        final int count = vertices.length / 3;
        boolean inside = false;
        for (int i = 0, j = count - 1; i < count; j = i++) {
            final float xi = vertices[i * 3], yi = vertices[i * 3 + 1];
            final float xj = vertices[j * 3], yj = vertices[j * 3 + 1];
            if ((yi > point.y) != (yj > point.y)
                    && point.x < (xj - xi) * (point.y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
