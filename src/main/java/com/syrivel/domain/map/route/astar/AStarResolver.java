package com.syrivel.domain.map.route.astar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A* search between two node OIDs over the provider's graph, the same search as the map's
 * android.map.floorplan.route.astar.AStarResolver.
 */
public class AStarResolver {

    private final AStarNodeProvider provider;
    private final short startNodeOID;
    private final short endNodeOID;
    private Map<Short, Float> gValues;
    private Map<Short, Short> parentMap;
    private Map<Short, Float> hValues;

    public AStarResolver(AStarNodeProvider provider, short startNodeOID, short endNodeOID) {
        this.provider = provider;
        this.startNodeOID = startNodeOID;
        this.endNodeOID = endNodeOID;
    }

    /**
     * Returns the OIDs from start to end inclusive, or null when no path is found (a missing
     * node, or start equal to end).
     */
    public List<Short> resolvePath() {
        if (!computePath()) {
            return null;
        }

        List<Short> path = new ArrayList<>();
        Short node = endNodeOID;
        do {
            path.add(node);
            node = parentMap.get(node);
        } while (!node.equals(startNodeOID));
        path.add(node);
        Collections.reverse(path);
        return path;
    }

    private boolean computePath() {
        if (startNodeOID == -1 || endNodeOID == -1 || startNodeOID == endNodeOID) {
            return false;
        }

        boolean endReached = false;
        List<Short> openList = new ArrayList<>();
        List<Short> closedList = new ArrayList<>();
        gValues = new HashMap<>();
        parentMap = new HashMap<>();
        hValues = new HashMap<>();
        openList.add(startNodeOID);
        // openList stays sorted by f; its head is the next node to expand.
        while (!endReached && openList.size() > 0) {
            final Short n = openList.get(0);
            if (n.equals(endNodeOID)) {
                endReached = true;
            } else {
                closedList.add(n);
                openList.remove(n);
                float nG = getGValue(n);
                for (Short x : provider.getNeighborNodesOID(n)) {
                    if (closedList.contains(x)) {
                        continue;
                    }
                    float newG = nG + provider.getNodeCost(n, x);
                    if (!openList.contains(x) || newG < getGValue(x)) {
                        gValues.put(x, newG);
                        parentMap.put(x, n);
                        openList.remove(x);
                        insertIntoSortedList(x, openList);
                    }
                }
            }
        }
        return endReached;
    }

    private void insertIntoSortedList(Short node, List<Short> list) {
        int i = 0;
        while (i < list.size() && getF(node) > getF(list.get(i))) {
            i++;
        }
        list.add(i, node);
    }

    private float getF(Short node) {
        if (node.equals(endNodeOID)) {
            return 0;
        }
        Float h = hValues.get(node);
        if (h == null) {
            h = provider.getHeuristicCost(node, endNodeOID);
            hValues.put(node, h);
        }
        return getGValue(node) + 3.0f * h;
    }

    private float getGValue(Short node) {
        Float g = gValues.get(node);
        return g == null ? 0 : g;
    }
}
