/*
 * Represents a single run of route points on one named floorplan, tagged with a role for its start
 * point and its end point. Instances come from the static factories or are read back from a
 * stream. The serialized layout is the point count, then x and y floats for each point, then the
 * two type names and the floorplan name. An empty path is written as the count alone. An empty
 * path returns a new default point as its first and last point instead of failing.
 */
package com.syrivel.domain.map.route;

import com.syrivel.domain.map.utils.ISerializable;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.domain.map.utils.Rect;
import com.syrivel.domain.map.utils.SerializeStream;

import java.util.Arrays;

public class FloorplanPath implements ISerializable {

    /**
     * The roles are written to the stream by name, so renaming a constant breaks reading data
     * saved earlier.
     */
    public enum WayFindingPathPointType
    {
        START,
        END,
        WARP_NEXT,
        WARP_PREVIEW
    }

    /**
     * Gives an empty path with START and END types and an empty name, the same state that
     * deserialize sets for a zero count.
     */
    public static FloorplanPath newNullPath(){
        return new FloorplanPath(
                WayFindingPathPointType.START,
                WayFindingPathPointType.END, new PointF[0], "");
    }

    public static FloorplanPath newPath(
            WayFindingPathPointType startPointType,
            WayFindingPathPointType endPointType,
            PointF[] path,
            String floorplanName) {
        return new FloorplanPath(startPointType, endPointType, path, floorplanName);
    }

    private WayFindingPathPointType startPointType;
    private WayFindingPathPointType endPointType;
    /**
     * Stored by reference as passed, and getPath returns this same array.
     */
    private PointF[] path;
    private String floorplanName;

    private FloorplanPath(
            WayFindingPathPointType startPointType,
            WayFindingPathPointType endPointType, PointF[] path,
            String floorplanName) {
        this.startPointType = startPointType;
        this.endPointType = endPointType;
        this.path = path;
        this.floorplanName = floorplanName;
    }

    /**
     * Called only from newFromStream, which fills every field through deserialize.
     */
    private FloorplanPath()
    {

    }

    /**
     * A null array is treated like zero points, so both count as empty for every method below.
     */
    public boolean isEmpty(){
        return path == null || path.length == 0;
    }

    public String getFloorplanName(){
        return floorplanName;
    }

    public PointF[] getPath()
    {
        return path;
    }

    public WayFindingPathPointType getStartPointType()
    {
        return startPointType;
    }

    public WayFindingPathPointType getEndPointType()
    {
        return endPointType;
    }

    /**
     * An empty path gives a new PointF instead of throwing, so callers such as
     * PathCollection.overlay still get a point to test.
     */
    public PointF getFirstPoint()
    {
        if(isEmpty())
        {
            return new PointF();
        }

        return path[0];
    }

    public PointF getLastPoint()
    {
        if(isEmpty())
        {
            return new PointF();
        }

        return path[path.length - 1];
    }

    @Override
    public void serialize(SerializeStream data) {

        // An empty path writes only the zero count and skips the types and the name; deserialize
        // stops after the count for this reason.
        if(isEmpty())
        {
            data.writeInt(0);
            return;
        }

        data.writeInt(path.length);

        for(PointF point : path)
        {
            data.writeFloat(point.x);
            data.writeFloat(point.y);
        }

        data.writeString(getStartPointType().toString());
        data.writeString(getEndPointType().toString());
        // A null name is written as an empty string, so it reads back as "" and not as null.
        data.writeString(floorplanName == null ? "" : floorplanName);
    }

    @Override
    public void deserialize(SerializeStream data) {

        int pointCount = data.readInt();
        path = new PointF[pointCount];

        if(pointCount == 0)
        {
            // An empty path is written as the count alone, so nothing else follows it.
            startPointType = WayFindingPathPointType.START;
            endPointType = WayFindingPathPointType.END;
            floorplanName = "";
            return;
        }

        // Java evaluates constructor arguments from left to right, so x is read before y, which
        // matches the write order.
        for(int i = 0; i != pointCount; i++)
        {
            PointF point = new PointF(data.readFloat(), data.readFloat());
            path[i] = point;
        }
        // valueOf throws IllegalArgumentException for a name that is not one of the enum
        // constants.
        startPointType = WayFindingPathPointType.valueOf(data.readString());
        endPointType = WayFindingPathPointType.valueOf(data.readString());
        floorplanName = data.readString();
    }

    @Override
    public String toString() {
        return Arrays.toString(path);
    }

    /**
     * Scans every point for the smallest and largest x and y; for example, (1,5) and (4,2) give a
     * near corner of (1,2) and a far corner of (4,5). With no points, the corners stay at their
     * starting extremes.
     */
    public Rect getBounds() {
        float nearX = Float.MAX_VALUE;
        float nearY = Float.MAX_VALUE;
        float farX = -Float.MAX_VALUE;
        float farY = -Float.MAX_VALUE;

        for(PointF pointF : path){
            nearY = Math.min(nearY, pointF.y);
            nearX =  Math.min(nearX, pointF.x);
            farX = Math.max(farX, pointF.x);
            farY = Math.max(farY, pointF.y);
        }

        return new Rect(nearX, nearY, farX, farY);
    }

    /**
     * Reads one path in exactly the layout that serialize writes.
     */
    public static FloorplanPath newFromStream(SerializeStream stream) {
        final FloorplanPath path = new FloorplanPath();
        path.deserialize(stream);
        return path;
    }
}
