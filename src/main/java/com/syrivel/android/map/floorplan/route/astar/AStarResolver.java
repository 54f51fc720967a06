/*
 * Runs an A* search over an AStarNodeProvider graph between two node OIDs and returns the sequence
 * of nodes. computePath fills the g, heuristic and parent maps while expanding an open list kept
 * sorted by f. resolvePath then walks the parent map back from the end node and reverses the
 * result. Each computePath run rebuilds the maps from scratch.
 */
package com.syrivel.android.map.floorplan.route.astar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AStarResolver {

    private static final float EPSILON_MAX_TIME_WAY_LONGER_THAN_OPTIMAL_SOLUTION = 2.0f;

    private final AStarNodeProvider provider;
    private final short startNodeOID;
    private final short endNodeOID;
    private Map<Short, Float> gValues;
    private Map<Short, Short> parentMap;
    /**
     * Heuristic values are cached per node because getF is called repeatedly during sorted
     * inserts.
     */
    private Map<Short, Float> hValues;

    public AStarResolver(AStarNodeProvider provider, short startNodeOID, short endNodeOID) {
        this.provider = provider;
        this.startNodeOID = startNodeOID;
        this.endNodeOID = endNodeOID;
    }

    public List<Short> resolvePath() {
        // Returns null when the search fails, when either endpoint is -1, or when start equals
        // end, so a zero-length trip yields null rather than a one-node path.
        if (!computePath()) {
            return null;
        }

        List<Short> path = new ArrayList<>();
        Short node = endNodeOID;
        // Every reached node has a parent chain leading to the start, because parents are set only
        // from expanded nodes.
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
        while (!endReached && openList.size() > 0) {
            // The open list is sorted by ascending f, so its head is the current best candidate.
            final Short n = openList.get(0);
            if (n.equals(endNodeOID)) {
                endReached = true;
            } else {
                closedList.add(n);
                openList.remove(n);
                float nG = getGValue(n);
                short[] neighbors = provider.getNeighborNodesOID(n);
                // Closed nodes are never reopened; an open node is updated only when this route
                // gives it a strictly lower g.
                for (Short x : neighbors) {
                    if (closedList.contains(x)) {
                        continue;
                    }
                    float newG = nG + provider.getNodeCost(n, x);
                    if (!openList.contains(x) || newG < getGValue(x)) {
                        setGValue(x, newG);
                        setParent(x, n);
                        openList.remove(x);
                        insertIntoSortedList(x, openList);
                    }
                }
            }
        }
        return endReached;
    }

    /**
     * Linear scan: the node goes before the first entry whose f is not lower, so ties land ahead
     * of equal entries. For example, with f values [2, 5, 7], a new f of 5 is inserted at index 1.
     */
    private void insertIntoSortedList(Short node, List<Short> list) {
        if (list.size() == 0) {
            list.add(node);
        } else {
            boolean keepGoing = true;
            int i = 0;
            while (keepGoing && list.size() > i) {
                keepGoing = getF(node) > getF(list.get(i));
                if (keepGoing) {
                    i++;
                }
            }
            list.add(i, node);
        }
    }

    private float getF(Short node) {
        // The end node scores 0, so once inserted it goes to the head of the open list (unless
        // some f is negative) and is taken on the next iteration. The search therefore stops on
        // the first path found to the end.
        if (node.equals(endNodeOID)) {
            return 0;
        } else {
            float h;
            if (hValues.containsKey(node)) {
                h = hValues.get(node);
            } else {
                h = provider.getHeuristicCost(node, endNodeOID);
                hValues.put(node, h);
            }
            // Weighting h by 3 pushes nodes nearer the end ahead of nodes with a lower g; for
            // example, g 4 and h 2 give f 10.
            return getGValue(node) + 3.0f * h;
        }
    }

    /**
     * Unseen nodes count as 0, which is also the start node's g, since it is never set.
     */
    private float getGValue(Short node) {
        if (gValues.containsKey(node)) {
            return gValues.get(node);
        } else {
            return 0;
        }
    }

    private void setGValue(Short node, float value) {
        gValues.put(node, value);
    }

    /**
     * The put replaces any earlier parent, so the last improvement to a node's g decides the path
     * through it.
     */
    private void setParent(Short node, Short parent) {
        if (parentMap.containsKey(parent)) {
            parentMap.remove(node);
        }
        parentMap.put(node, parent);
    }
}
