package com.syrivel.android.map.floorplan.loader;

import android.graphics.RectF;

/**
 * Bounding rectangle grown point by point. Until the first point is included it is empty (all
 * zero); the first point sets all four sides, later points only widen them.
 */
public class CompiledShapeBounds extends RectF {
    private boolean empty = true;

    public void include(float x, float y) {
        if (empty) {
            set(x, y, x, y);
            empty = false;
        } else {
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
    }
}
