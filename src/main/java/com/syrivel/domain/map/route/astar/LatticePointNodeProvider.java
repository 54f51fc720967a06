package com.syrivel.domain.map.route.astar;

import com.syrivel.infrastructure.android.floorplan.serializing.LatticePointSerializer;

import java.util.Arrays;

/**
 * Routing graph of the lattice points of one floor plan, filled from its lp file. x, y, bias,
 * boothID and connectedPoints are indexed by point OID. Until filled it has no points, and every
 * lookup answers -1.
 */
public class LatticePointNodeProvider implements AStarNodeProvider, LatticePointSerializer {

    /**
     * A step onto a booth point costs this many times its distance, so routes go around booths.
     */
    private static final float BOOTH_BIAS = 1e4f;
    private static final String BOOTH_ID_NO_BOOTH = "";

    private float[] x = new float[0];
    private float[] y = new float[0];
    private float[] bias = new float[0];
    private String[] boothID = new String[0];
    private short[][] connectedPoints = new short[0][];

    @Override
    public LatticePointSerializer writeX(float[] xCoords) {
        this.x = xCoords;
        return this;
    }

    @Override
    public LatticePointSerializer writeY(float[] yCoords) {
        this.y = yCoords;
        return this;
    }

    @Override
    public LatticePointSerializer writeBias(float[] bias) {
        this.bias = bias;
        return this;
    }

    @Override
    public LatticePointSerializer writeBoothID(String[] foreignIds) {
        this.boothID = foreignIds;
        return this;
    }

    @Override
    public LatticePointSerializer writeConnectedPoints(short[][] connectedPoints) {
        this.connectedPoints = connectedPoints;
        return this;
    }

    private boolean validIndex(int oid) {
        return oid >= 0 && oid < x.length;
    }

    @Override
    public float getNodeX(short nodeOID) {
        return x[nodeOID];
    }

    @Override
    public float getNodeY(short nodeOID) {
        return y[nodeOID];
    }

    /**
     * Distance times the bias of the point entered; booth points take BOOTH_BIAS.
     */
    @Override
    public float getNodeCost(short nodeA, short nodeB) {
        if (!validIndex(nodeA) || !validIndex(nodeB)) {
            return -1f;
        }
        return distance(nodeA, x[nodeB], y[nodeB]) * getBias(nodeB);
    }

    @Override
    public float getHeuristicCost(short nodeA, short nodeB) {
        if (!validIndex(nodeA) || !validIndex(nodeB)) {
            return -1f;
        }
        return distance(nodeA, x[nodeB], y[nodeB]);
    }

    @Override
    public short[] getNeighborNodesOID(short nodeOID) {
        if (!validIndex(nodeOID)) {
            return new short[0];
        }
        return connectedPoints[nodeOID];
    }

    private float getBias(short pointOID) {
        return isBooth(pointOID) ? BOOTH_BIAS : bias[pointOID];
    }

    private boolean isBooth(short pointOID) {
        return boothID[pointOID] != null && !boothID[pointOID].equals(BOOTH_ID_NO_BOOTH);
    }

    private float distance(int oid, float toX, float toY) {
        return (float) Math.hypot(x[oid] - toX, y[oid] - toY);
    }

    /**
     * The point of a booth or geozone, by its foreign id; -1 when the floor plan has none.
     */
    public short getGeozonePointOID(String foreignID) {
        return (short) Arrays.asList(boothID).indexOf(foreignID);
    }

    /**
     * The point nearest to (px, py); -1 when there are no points. Ties keep the lowest OID.
     */
    public short getClosestPointOID(float px, float py) {
        float minimumDistance = Float.MAX_VALUE;
        int targetIndex = -1;
        for (int i = 0; i < x.length; i++) {
            final float distance = distance(i, px, py);
            if (distance < minimumDistance) {
                minimumDistance = distance;
                targetIndex = i;
            }
        }
        return (short) targetIndex;
    }

    /**
     * Distance from (px, py) to the nearest point; Float.MAX_VALUE when there are no points.
     */
    public float getClosestPointOIDDistance(float px, float py) {
        float minimumDistance = Float.MAX_VALUE;
        for (int i = 0; i < x.length; i++) {
            minimumDistance = Math.min(minimumDistance, distance(i, px, py));
        }
        return minimumDistance;
    }

    /**
     * The point exactly at (px, py); -1 when none is.
     */
    public short getPointOID(float px, float py) {
        for (int i = 0; i < x.length; i++) {
            if (x[i] == px && y[i] == py) {
                return (short) i;
            }
        }
        return -1;
    }
}
