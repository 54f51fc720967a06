/*
 * Static 2D helpers for the map view: rotation, distances, midpoints, bounding boxes,
 * fit-to-container scaling and linear interpolation over float points.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import android.graphics.RectF;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.opengl.GLPointF;

public class GeometryUtils {

    /**
     * Rotates pt in place by angle degrees about center and returns the same object. Example:
     * (1,0) rotated 90 degrees about (0,0) becomes about (0,1), with small float error.
     */
    public static PointF rotatePoint(PointF pt, PointF center, float angle) {
        final double angleInRadians = (float) (angle / 180 * Math.PI);
        final float cosTheta = (float)Math.cos(angleInRadians);
        final float sinTheta = (float)Math.sin(angleInRadians);

        float dx = (pt.x - center.x);
        float dy = (pt.y - center.y);

        pt.x = center.x + ((dx * cosTheta) - (dy * sinTheta));
        pt.y = center.y + ((dx * sinTheta) + (dy * cosTheta));

        return pt;
    }

    public static double distance(GLPointF point1, GLPointF point2) {
        final double x = point1.getX() - point2.getX();
        final double y = point1.getY() - point2.getY();

        return Math.sqrt(x * x + y * y);
    }

    public static double distance(PointF point1, PointF point2) {
        final double x = point1.x - point2.x;
        final double y = point1.y - point2.y;

        return Math.sqrt(x * x + y * y);
    }

    /**
     * Sums the coordinates, then halves them; e.g. (0,0) and (4,2) give (2,1).
     */
    public static PointF midPoint(PointF point1, PointF point2) {
        final float midPoint_X = point1.x + point2.x;
        final float midPoint_Y = point1.y + point2.y;

        return new PointF(midPoint_X / 2, midPoint_Y / 2);
    }

    /**
     * An empty array yields an all-zero RectF. Otherwise top and left start at the first point,
     * and each edge then widens to any point beyond it, so top ends as the smallest y.
     */
    public static RectF computeBounds(PointF[] pointArray) {
        RectF boundingRectF = new RectF();

        if (pointArray.length > 0) {
            final PointF firstPoint = pointArray[0];
            boundingRectF.top = firstPoint.y;
            boundingRectF.left = firstPoint.x;
        }

        for (PointF point : pointArray) {
            if (boundingRectF.top > point.y) {
                boundingRectF.top = point.y;
            }

            if (boundingRectF.bottom < point.y) {
                boundingRectF.bottom = point.y;
            }

            if (boundingRectF.left > point.x) {
                boundingRectF.left = point.x;
            }

            if (boundingRectF.right < point.x) {
                boundingRectF.right = point.x;
            }
        }

        return boundingRectF;
    }

    /**
     * Takes the smaller ratio so the object fits both ways. Example: a 200x100 space and a 50x50
     * object give min(2, 4) = 2.
     */
    public static float computeOptimalScale(
            final float maxWidth,
            final float maxHeight,
            final float objectWidth,
            final float objectHeight) {
        final float scaleHeight = maxHeight / objectHeight;
        final float scaleWidth = maxWidth / objectWidth;

        return Math.min(scaleHeight, scaleWidth);
    }

    /**
     * Padding is subtracted from both sides of each axis; e.g. 220x120 with padding 10 and 10
     * leaves 200x100.
     */
    public static float computeOptimalScale(
            final float containerWidth,
            final float containerHeight,
            final float contentWidth,
            final float contentHeight,
            final float padding_H,
            final float padding_V) {
        return computeOptimalScale(
                containerWidth - padding_H * 2,
                containerHeight - padding_V * 2,
                contentWidth,
                contentHeight);
    }

    /**
     * A time of 0 gives alpha, 1 gives beta and 0.5 the midpoint; values outside 0 to 1
     * extrapolate.
     */
    public static float lerp(float alpha, float beta, float time) {
        return alpha + (time * (beta - alpha));
    }

}
