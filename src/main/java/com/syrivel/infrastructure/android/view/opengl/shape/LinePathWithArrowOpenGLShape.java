/*
 * Builds a route line with filled direction triangles. The constructor first merges runs of
 * collinear vertical or horizontal points. It then adds one line-path child for the whole
 * simplified path. Last, it adds one triangle child at the midpoint of each segment longer than
 * MIN_DISTANCE_FOR_ARROW. The inherited stack draws the children in that order, so the arrows are
 * painted after the line.
 */
package com.syrivel.infrastructure.android.view.opengl.shape;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.view.map.utils.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

public class LinePathWithArrowOpenGLShape extends OpenGLShapeStack {
    /**
     * Angles in degrees returned by getArrowDirection. SOUTH (180) means moving toward larger y,
     * and EAST (90) means moving toward larger x.
     */
    public static final int NORTH_DIRECTION = 0;
    public static final int SOUTH_DIRECTION = 180;
    public static final int EAST_DIRECTION = 90;
    public static final int WEST_DIRECTION = 270;

    public static final int TRIANGLE_SIZE = 30;
    /**
     * A segment must be strictly longer than this to get an arrow, so a segment of exactly 250
     * gets none.
     */
    public static final int MIN_DISTANCE_FOR_ARROW = 250;

    private final ShapeFactory factory;
    private final List<PointF> points;
    private final int lineColor;
    private final float lineWidth;

    public LinePathWithArrowOpenGLShape(PointF[] path, int lineColor, float lineWidth, ShapeFactory factory) {
        this.factory = factory;
        this.points = simplifyPoints(path);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        buildShapes();
    }

    private void buildShapes() {
        addShape(factory.createLinePath(points.toArray(new PointF[0]), lineColor, lineWidth));
        // The loop starts at the first point, so every segment, including the first, can get an
        // arrow.
        for (int i = 0; i < points.size() - 1; i++) {
            PointF point1 = points.get(i);
            PointF point2 = points.get(i + 1);

            if (GeometryUtils.distance(point1, point2) > MIN_DISTANCE_FOR_ARROW) {
                PointF midpoint = GeometryUtils.midPoint(point1, point2);
                addShape(factory.createTriangle(midpoint, TRIANGLE_SIZE, getArrowDirection(point1, point2), lineColor, true));
            }
        }
    }

    /**
     * The two axis-aligned branches return the same angles the atan2 formula would give. For (0,0)
     * to (10,10) the formula gives atan2(10,10) + π/2 = 135°, and for (0,0) to (-10,-10) it gives
     * -45°. The int cast truncates toward zero, so results run from -89 to 270.
     */
    private int getArrowDirection(PointF point1, PointF point2) {
        if (point1.x == point2.x) {
            if (point1.y < point2.y) {
                return SOUTH_DIRECTION;
            }
            return NORTH_DIRECTION;
        }
        if (point1.y == point2.y) {
            if (point1.x > point2.x) {
                return WEST_DIRECTION;
            }
            return EAST_DIRECTION;
        }

        return (int) Math.toDegrees(Math.atan2(point2.y - point1.y, point2.x - point1.x) + Math.PI / 2);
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

    /**
     * Drops a point when both its outgoing segment and the last kept segment are vertical, or both
     * are horizontal. For example, (0,0),(0,5),(0,10),(3,10) becomes (0,0),(0,10),(3,10). The
     * flags are not updated on a skip, so a whole straight run collapses to its ends. The last
     * point is always appended, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    private List<PointF> simplifyPoints(PointF[] points) {
        List<PointF> simplifiedPointList = new ArrayList<PointF>();
        boolean hasVerticalSegment = false;
        boolean hasHorizontalSegment = false;
        for (int index = 0; index < points.length - 1; index++) {
            PointF actualPoint = points[index];
            PointF nextPoint = points[index + 1];

            if ((hasVerticalSegment && actualPoint.x == nextPoint.x) ||
                    (hasHorizontalSegment && actualPoint.y == nextPoint.y)) {
                continue;
            }
            hasVerticalSegment = actualPoint.x == nextPoint.x;
            hasHorizontalSegment = actualPoint.y == nextPoint.y;

            simplifiedPointList.add(actualPoint);
        }
        simplifiedPointList.add(points[points.length - 1]);

        return simplifiedPointList;
    }

}
