/*
 * Supplies the walkable point graph of one floor to the A* router. Points come from the inherited
 * node list, and each also has a bias, a booth ID and a list of connected points, all indexed by
 * the same point OID. The router asks for neighbours, step costs and heuristic estimates. The
 * lookup methods turn a booth ID or a map position into a point OID from which a route can start
 * or end.
 */
package com.syrivel.android.map.floorplan.loader;

import android.graphics.PointF;

import com.syrivel.android.map.floorplan.route.astar.AStarNodeProvider;
import com.syrivel.android.map.floorplan.route.astar.AStarUtil;
import com.syrivel.common.util.ApacheBridge;

import java.io.IOException;
import java.io.ObjectInputStream;

public final class LatticePointNodeProvider extends AStarNodeProvider {

    /**
     * Multiplier that replaces a point's own bias when the point belongs to a booth.
     */
    private static final float BOOTH_BIAS = 1e4f;
    private static final String BOOTH_ID_NO_BOOTH = "";

    private float bias[];
    private String boothID[];
    private short connectedPoints[][];

    public LatticePointNodeProvider(final String compiledName) {
        load(compiledName);
    }

    @Override
    public float getNodeCost(final short fp1, final short fp2) {
        if (!validIndex(fp1) || !validIndex(fp2)) {
            return INVALID_VALUE;
        }
        // The step cost is the distance scaled by the bias of the point being entered. A step of
        // length 2 into a point with bias 1.5 costs 3, while the same step into a booth point
        // costs 20000.
        return AStarUtil.resolveDistanceBetweenPoints(
                getNode(fp1),
                getNode(fp2)
        ) * getBias(fp2);
    }

    @Override
    public short[] getNeighborNodesOID(final short fromIndex) {
        if (!validIndex(fromIndex)) {
            return new short[0];
        }
        // Returns the stored adjacency array itself, not a copy.
        return connectedPoints[fromIndex];
    }

    @Override
    public float getHeuristicCost(final short fp1, final short fp2) {
        if (!validIndex(fp1) || !validIndex(fp2)) {
            return INVALID_VALUE;
        }
        return AStarUtil.resolveDistanceBetweenPoints(getNode(fp1), getNode(fp2));
    }


    /**
     * Gets the bias of a point, using the default booth bias for booths
     *
     * @param pointOID point's OID
     * @return bias of the point
     */
    private float getBias(final short pointOID) {
        // A booth point ignores its entry in bias entirely; the stored value is used only for
        // non-booth points.
        return isBooth(pointOID) ? BOOTH_BIAS : bias[pointOID];
    }

    /**
     * Does this point belongs to Booth
     *
     * @param pointOID point's OID
     * @return is this point belongs to Booth
     */
    private boolean isBooth(final short pointOID) {
        // A null booth ID entry would throw NullPointerException here; only entries equal to
        // BOOTH_ID_NO_BOOTH count as non-booth.
        return !boothID[pointOID].equals(BOOTH_ID_NO_BOOTH);
    }

    public short getGeoZonePointOID(final String boothId) {
        return (short) ApacheBridge.Array.INSTANCE.indexOf(boothID, boothId);
    }

    public short getClosestPointOID(final PointF point) {
        float minimumDistance = Float.MAX_VALUE;
        int targetIndex = -1;
        // Linear scan with a strict < test, so on ties the lowest index wins: distances 5, 3, 3
        // give index 1. An empty node list returns -1.
        for (short i = 0; i != nodes.size(); i++) {
            final float distance = AStarUtil.resolveDistanceBetweenPoints(getNode(i), point);
            if (distance < minimumDistance) {
                minimumDistance = distance;
                targetIndex = i;
            }
        }
        return (short) targetIndex;
    }

    /**
     * Returns point's OID
     *
     * @param point Point
     * @return point's OID
     */
    public short getPointOID(final PointF point) {
        boolean found = false;
        int index = -1;
        // Matches by exact PointF coordinate equality, stops at the first hit, and returns -1 when
        // no node matches.
        for (short i = 0; i != nodes.size() && !found; i++) {
            if (nodes.get(i).equals(point)) {
                found = true;
                index = i;
            } else {
                found = false;
            }
        }
        return (short) index;
    }

    @Override
    public void setValues(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // Nodes must be read first, followed by the three per-point arrays, matching the writer's
        // order.
        deserializeNodes(stream);
        bias = DeserializeHelper.deserialiseFloatArray(stream);
        boothID = DeserializeHelper.deserialiseStringArray(stream);
        connectedPoints = DeserializeHelper.deserialiseArrayOfShortArray(stream);
    }
}
