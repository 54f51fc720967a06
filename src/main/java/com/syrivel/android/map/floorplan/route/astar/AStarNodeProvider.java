/*
 * Base for the graph that A* searches. Nodes are stored in a list whose index is the node OID, and
 * subclasses supply edge costs, heuristic estimates and neighbor lists over those OIDs.
 */
package com.syrivel.android.map.floorplan.route.astar;

import android.graphics.PointF;

import com.syrivel.android.map.floorplan.loader.DeserializeHelper;
import com.syrivel.android.map.floorplan.loader.FloorplanAssetLoader;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class AStarNodeProvider extends FloorplanAssetLoader {

    protected static final float INVALID_VALUE = -1.0f;

    protected final List<PointF> nodes;

    public AStarNodeProvider() {
        nodes = new ArrayList<>();
    }

    protected abstract float getNodeCost(short nodeA, short nodeB);

    protected abstract float getHeuristicCost(short nodeA, short nodeB);

    protected abstract short[] getNeighborNodesOID(short nodeOid);

    protected boolean validIndex(int oid) {
        return oid >= 0 && oid < nodes.size();
    }

    /**
     * Returns null for any OID outside 0 to size - 1, including -1.
     */
    public PointF getNode(int oid) {
        if (validIndex(oid)) {
            return nodes.get(oid);
        }
        return null;
    }

    /**
     * Reads all x values and then all y values, in that order; the y array must be at least as
     * long as x. Nodes are appended, so each call adds to those already loaded.
     */
    protected void deserializeNodes(ObjectInputStream is) throws IOException {
        float[] x = DeserializeHelper.deserialiseFloatArray(is);
        float[] y = DeserializeHelper.deserialiseFloatArray(is);
        for (int i = 0; i < x.length; i++) {
            nodes.add(new PointF(x[i], y[i]));
        }
    }

}
