package com.syrivel.android.map.floorplan.route.wayfinder;

import android.graphics.PointF;

import com.syrivel.android.map.floorplan.loader.CompiledShapeBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of a route on one floor: its points in walking order and their bounds. The start is
 * the route start or the arrival from the previous floor; the end is the route end or the way to
 * the next floor.
 */
public final class FloorPath {

    public enum StartPointType {
        START,
        PREVIOUS_HALL
    }

    public enum EndPointType {
        END,
        NEXT_HALL
    }

    private final String floorId;
    private final List<PointF> path;
    private final CompiledShapeBounds bounds;
    private final StartPointType startPointType;
    private final EndPointType endPointType;

    public FloorPath(String floorId, List<PointF> path, StartPointType startPointType, EndPointType endPointType) {
        this.floorId = floorId;
        this.path = path;
        this.startPointType = startPointType;
        this.endPointType = endPointType;
        bounds = new CompiledShapeBounds();
        for (PointF point : path) {
            bounds.include(point.x, point.y);
        }
    }

    public String getFloorId() {
        return floorId;
    }

    /**
     * The stored points themselves, not a copy.
     */
    public List<PointF> getPath() {
        return path;
    }

    public CompiledShapeBounds getBounds() {
        return bounds;
    }

    public StartPointType getStartPointType() {
        return startPointType;
    }

    public EndPointType getEndPointType() {
        return endPointType;
    }

    public PointF getStartPosition() {
        return path.get(0);
    }

    public PointF getEndPosition() {
        return path.get(path.size() - 1);
    }

    /**
     * A copy with its own points, so changing them leaves this path as it is.
     */
    public FloorPath copy() {
        List<PointF> points = new ArrayList<>(path.size());
        for (PointF point : path) {
            points.add(new PointF(point.x, point.y));
        }
        FloorPath result = new FloorPath(floorId, points, startPointType, endPointType);
        result.bounds.set(bounds);
        return result;
    }
}
