/*
 * A point on a floor plan that also carries a floor id, an optional foreign id and a display name.
 * Because it extends PointF, its x and y stay public and mutable, while the three strings are
 * fixed at construction.
 */
package com.syrivel.android.map.floorplan.route;

import android.graphics.PointF;
import android.text.TextUtils;

import com.syrivel.android.map.floorplan.FloorElement;

public final class RouteMakerPosition extends PointF {

    private final String floorId;
    private final String foreignId;
    private final String positionName;

    /**
     * The shorter constructors fill a missing foreign id and name with empty strings, so a
     * position built this way is not a booth.
     */
    public RouteMakerPosition(PointF position, String floorId) {
        this(position, floorId, "");
    }

    public RouteMakerPosition(PointF position, String floorId, String foreignId) {
        this(position, floorId, foreignId, "");
    }

    public RouteMakerPosition(PointF position, String floorId, String foreignId, String positionName) {
        super(position.x, position.y);
        this.floorId = floorId;
        this.foreignId = foreignId;
        this.positionName = positionName;
    }

    public RouteMakerPosition(FloorElement element) {
        this(element.getCenter(), element.getFloorId(), element.getBoothId());
    }

    public String getFloorId() {
        return floorId;
    }

    /**
     * False for a null or empty other id, even when this position's own floor id is also empty.
     */
    public boolean isSameFloorPlan(String otherFloorId) {
        return !TextUtils.isEmpty(otherFloorId) && otherFloorId.equals(floorId);
    }

    /**
     * The new object takes its coordinates from this one's current x and y, so later changes to
     * either point do not affect the other.
     */
    public RouteMakerPosition copy() {
        return new RouteMakerPosition(this, floorId, foreignId, positionName);
    }

    public String getPositionName() {
        return positionName;
    }

    public String getForeignId() {
        return foreignId;
    }

    /**
     * True whenever a foreign id is set; the FloorElement constructor fills it from the element's
     * booth id.
     */
    public boolean isBooth() {
        return !TextUtils.isEmpty(getForeignId());
    }
}
