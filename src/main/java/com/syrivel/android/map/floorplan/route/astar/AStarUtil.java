package com.syrivel.android.map.floorplan.route.astar;

import android.graphics.PointF;

/**
 * Geometry shared by the A* node providers.
 */
public final class AStarUtil {

    private AStarUtil() {
    }

    /**
     * Straight-line distance between two points.
     */
    public static float resolveDistanceBetweenPoints(PointF a, PointF b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }
}
