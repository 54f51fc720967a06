package com.syrivel.domain.map.route.astar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Graph of the warp points (stairs, lifts...) that link floor plans, filled from the linker file.
 * warpFloorplanMap[i] is the index in floorplanNames of point i's floor plan; warpSource[k] to
 * warpDestination[k] is one link between floors. Points of the same floor plan are all linked to
 * each other.
 */
public class FloorplanLinkerNodeProvider implements AStarNodeProvider {

    /**
     * Flat cost of changing floor plan, whatever the distance.
     */
    private static final float FLOORPLAN_CHANGE_VALUE = 1e3f;

    private String[] floorplanNames = new String[0];
    private float[] warpX = new float[0];
    private float[] warpY = new float[0];
    private byte[] warpFloorplanMap = new byte[0];
    private short[] warpSource = new short[0];
    private short[] warpDestination = new short[0];

    public String[] getFloorplanNames() {
        return floorplanNames;
    }

    public void setFloorplanNames(String[] floorplanNames) {
        this.floorplanNames = floorplanNames;
    }

    public void setWarpX(float[] warpX) {
        this.warpX = warpX;
    }

    public void setWarpY(float[] warpY) {
        this.warpY = warpY;
    }

    public void setWarpFloorplanMap(byte[] warpFloorplanMap) {
        this.warpFloorplanMap = warpFloorplanMap;
    }

    public void setWarpSource(short[] warpSource) {
        this.warpSource = warpSource;
    }

    public void setWarpDestination(short[] warpDestination) {
        this.warpDestination = warpDestination;
    }

    private boolean validIndex(int oid) {
        return oid >= 0 && oid < warpX.length;
    }

    @Override
    public float getNodeX(short nodeOID) {
        return warpX[nodeOID];
    }

    @Override
    public float getNodeY(short nodeOID) {
        return warpY[nodeOID];
    }

    @Override
    public float getNodeCost(short nodeA, short nodeB) {
        return getHeuristicCost(nodeA, nodeB);
    }

    /**
     * FLOORPLAN_CHANGE_VALUE between floor plans, the distance within one.
     */
    @Override
    public float getHeuristicCost(short nodeA, short nodeB) {
        if (!validIndex(nodeA) || !validIndex(nodeB)) {
            return -1f;
        } else if (warpFloorplanMap[nodeA] != warpFloorplanMap[nodeB]) {
            return FLOORPLAN_CHANGE_VALUE;
        }
        return (float) Math.hypot(warpX[nodeA] - warpX[nodeB], warpY[nodeA] - warpY[nodeB]);
    }

    /**
     * The explicit links out of the point, then every other point of its floor plan.
     */
    @Override
    public short[] getNeighborNodesOID(short nodeOID) {
        if (!validIndex(nodeOID)) {
            return new short[0];
        }
        final List<Short> neighbours = new ArrayList<>();
        for (int i = 0; i < warpSource.length; i++) {
            if (warpSource[i] == nodeOID) {
                neighbours.add(warpDestination[i]);
            }
        }
        for (short i = 0; i < warpFloorplanMap.length; i++) {
            if (i != nodeOID && warpFloorplanMap[i] == warpFloorplanMap[nodeOID] && !neighbours.contains(i)) {
                neighbours.add(i);
            }
        }
        final short[] result = new short[neighbours.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = neighbours.get(i);
        }
        return result;
    }

    /**
     * The warp point of the named floor plan nearest to (x, y); -1 when it has none.
     */
    public short getClosestPointOID(String floorplanName, float x, float y) {
        final int floorplanIndex = Arrays.asList(floorplanNames).indexOf(floorplanName);
        int targetIndex = -1;
        if (floorplanIndex >= 0) {
            float minimumDistance = Float.MAX_VALUE;
            for (int i = 0; i < warpFloorplanMap.length; i++) {
                if (warpFloorplanMap[i] == floorplanIndex) {
                    final float distance = (float) Math.hypot(warpX[i] - x, warpY[i] - y);
                    if (distance < minimumDistance) {
                        minimumDistance = distance;
                        targetIndex = i;
                    }
                }
            }
        }
        return (short) targetIndex;
    }

    /**
     * Name of the floor plan a warp point is on.
     */
    public String getWarpFloorPlan(short warpOID) {
        return floorplanNames[warpFloorplanMap[warpOID]];
    }
}
