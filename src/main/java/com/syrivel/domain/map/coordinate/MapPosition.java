/*
 * Represents an immutable point on a named floorplan, with an optional position name and foreign
 * ID, built only through the static factories because the constructor is private. Equality and
 * hashing use x, y and the floorplan name alone, so positions differing only in name or foreign ID
 * count as equal, and overlay builds on this to test whether positions coincide. NULL is a shared
 * position at 0,0 whose string fields are all empty.
 */
package com.syrivel.domain.map.coordinate;

import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.map.utils.PointF;

import java.io.Serializable;

public class MapPosition implements Serializable {
    public static final MapPosition NULL = newNullPosition();

    private final float x;
    private final float y;
    private final String floorplanName;
    private final String positionName;
    private final String foreignID;

    /**
     * The shorter factories fill a missing position name or foreign ID with an empty string, never
     * null.
     */
    public static MapPosition newPosition(float x, float y, String floorplanName) {
        return MapPosition.newPosition(x, y, floorplanName, "", "");
    }

    public static MapPosition newPosition(float x, float y, String floorplanName, String positionName) {
        return new MapPosition(x, y, floorplanName, positionName, "");
    }

    public static MapPosition newPosition(float x, float y, String floorplanName, String positionName, String foreignID) {
        return new MapPosition(x, y, floorplanName, positionName, foreignID);
    }

    /**
     * Copies x, y and floorplan from the geolocation position; the foreign ID is left empty.
     */
    public static MapPosition newPosition(final GeolocationPosition position, String positionName) {
        return MapPosition.newPosition(position.getX(), position.getY(), position.getFloorplan(), positionName, "");
    }

    public static MapPosition newNullPosition() {
        return new MapPosition(0, 0, "","", "");
    }

    private MapPosition(float x, float y, String floorplanName, String positionName, String foreignID) {
        this.x = x;
        this.y = y;
        this.floorplanName = floorplanName;
        this.positionName = positionName;
        this.foreignID = foreignID;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getFloorplanName() {
        return floorplanName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getForeignID() {
        return foreignID;
    }

    /**
     * True only if every given position equals this one; with no arguments the loop never runs and
     * the result is true.
     */
    public boolean overlay(MapPosition... positions) {
        for (final MapPosition position : positions) {
            if (this.notEquals(position)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the point in a position on the given floorplan, so only x, y and floorplan take part
     * in the comparison.
     */
    public boolean overlay(final PointF point, String floorplan) {
        return overlay(MapPosition.newPosition(point.x, point.y, floorplan));
    }

    /**
     * A null floorplan returns false instead of being compared.
     */
    public boolean isInFloorplan(final String floorplan) {
        if (floorplan != null) {
            return floorplan.equals(floorplanName);
        } else {
            return false;
        }
    }

    /**
     * Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==; a null
     * floorplanName in this position throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final MapPosition that = (MapPosition) o;

        return Float.compare(that.x, x) == 0 &&
               Float.compare(that.y, y) == 0 &&
               floorplanName.equals(that.floorplanName);
    }

    public boolean notEquals(Object o) {
        return !equals(o);
    }


    @Override
    public int hashCode() {
        // Both 0.0 and -0.0 compare equal to +0.0f here and hash to 0, which still keeps equal
        // positions on the same hash.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        result = 31 * result + floorplanName.hashCode();
        return result;
    }
}
