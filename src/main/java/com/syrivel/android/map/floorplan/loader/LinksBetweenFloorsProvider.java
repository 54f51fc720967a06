/*
 * Builds the graph A* uses to move between floors. Nodes are warp points, each tagged with a floor
 * index into floorIds, and warpSource and warpDestination hold pairs linking one warp point to
 * another. A node's neighbours are its linked destinations plus every other node on its own floor.
 * Any step between floors costs a flat FLOORPLAN_CHANGE_VALUE, while steps on one floor cost their
 * distance, and getClosestPointOID picks the warp point nearest a position on a named floor.
 */
package com.syrivel.android.map.floorplan.loader;

import android.graphics.PointF;

import com.syrivel.android.map.floorplan.route.astar.AStarNodeProvider;
import com.syrivel.android.map.floorplan.route.astar.AStarUtil;
import com.syrivel.common.util.ApacheBridge;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public final class LinksBetweenFloorsProvider extends AStarNodeProvider {

    private static final String FLOORPLAN_LINKER_COMPILE_NAME = "floorplan.linker.compile";

    /**
     * Flat cost of a floor change, applied however far apart the two warp points lie.
     */
    private static final float FLOORPLAN_CHANGE_VALUE = 1e3f;

    private String[] floorIds;

    /**
     * Per node, the position in floorIds of the floor it is on.
     */
    private byte warpFloorPlanMap[];
    /**
     * Parallel with warpDestination: entry i is a link from node warpSource[i] to node
     * warpDestination[i].
     */
    private short warpSource[];
    private short warpDestination[];

    public LinksBetweenFloorsProvider() {
        load(FLOORPLAN_LINKER_COMPILE_NAME);
    }

    @Override
    public float getNodeCost(final short fromIndex, final short targetIndex) {
        // Example: nodes on floors 0 and 1 cost 1000 however close they are, while two nodes on
        // floor 0 cost their distance via getHeuristicCost.
        if (!validIndex(fromIndex) || !validIndex(targetIndex)) {
            return INVALID_VALUE;
        } else if (warpFloorPlanMap[fromIndex] != warpFloorPlanMap[targetIndex]) {
            return FLOORPLAN_CHANGE_VALUE;
        } else {
            return getHeuristicCost(fromIndex, targetIndex);
        }
    }

    @Override
    protected float getHeuristicCost(final short fromIndex, final short targetIndex) {
        if (!validIndex(fromIndex) || !validIndex(targetIndex)) {
            return INVALID_VALUE;
        } else if (warpFloorPlanMap[fromIndex] != warpFloorPlanMap[targetIndex]) {
            return FLOORPLAN_CHANGE_VALUE;
        } else {
            return AStarUtil.resolveDistanceBetweenPoints(getNode(fromIndex), getNode(targetIndex));
        }
    }

    @Override
    public short[] getNeighborNodesOID(final short index) {
        if (!validIndex(index)) {
            return new short[0];
        }

        final byte floorPlan = warpFloorPlanMap[index];
        final List<Short> neighbours = new ArrayList<>();

        // Collects explicit link destinations first; two link entries with the same source and
        // destination add that node twice, since this loop does not check for repeats.
        for (short i = 0; i != warpSource.length; i++) {
            if (warpSource[i] == index) {
                neighbours.add(warpDestination[i]);
            }
        }

        final short floorPlanMapLength = (short) warpFloorPlanMap.length;
        for (short i = 0; i != floorPlanMapLength; i++) {
            // The contains check keeps a linked destination on the same floor from being listed
            // again, and i != index excludes the node itself.
            if (!neighbours.contains(i) && warpFloorPlanMap[i] == floorPlan && i != index) {
                neighbours.add(i);
            }
        }

        return toShortArray(neighbours);
    }

    private short[] toShortArray(final List<Short> neighbours) {
        final int arrayLength = neighbours.size();
        final short[] result = new short[arrayLength];
        for (int i = 0; i != arrayLength; i++) {
            result[i] = neighbours.get(i);
        }
        return result;
    }

    /**
     * Returns closest point OID by floor plan name and point's location
     *
     * @param floorName Floor plan name
     * @param location  Point's location
     * @return point's OID
     */
    public short getClosestPointOID(final String floorName, final PointF location) {
        // A floor name that is not found gives a negative position, which skips the scan, so the
        // method returns -1.
        int warpFloorID = ApacheBridge.Array.INSTANCE.indexOf(floorIds, floorName);
        int targetIndex = -1;
        if (warpFloorID >= 0) {
            float minimumDistance = Float.MAX_VALUE;
            for (short i = 0; i != warpFloorPlanMap.length; i++) {
                if (warpFloorPlanMap[i] == warpFloorID) {
                    final float distance = AStarUtil.resolveDistanceBetweenPoints(getNode(i), location);
                    if (distance < minimumDistance) {
                        targetIndex = i;
                        minimumDistance = distance;
                    }
                }
            }
        }
        return (short) targetIndex;
    }

    /**
     * Returns the floor plan name of a warp point
     *
     * @param warpID warp point's OID
     * @return Floor plan name
     */
    public String getFloorNameByWarpID(final Short warpID) {
        // Unboxes warpID, so a null argument throws NullPointerException. The byte floor tag is
        // used directly as the floorIds index.
        return floorIds[warpFloorPlanMap[warpID]];
    }

    /**
     * Returns floor plan ID's
     *
     * @return floor plan ID's
     */
    public String[] getFloorIds() {
        return floorIds;
    }

    @Override
    public void setValues(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        // floorIds is read before the nodes, unlike in LatticePointNodeProvider, and the three
        // warp arrays follow; all per-node arrays share node indices.
        floorIds = DeserializeHelper.deserialiseStringArray(stream);
        deserializeNodes(stream);
        warpFloorPlanMap = DeserializeHelper.deserialiseByteArray(stream);
        warpSource = DeserializeHelper.deserialiseShortArray(stream);
        warpDestination = DeserializeHelper.deserialiseShortArray(stream);
    }
}
