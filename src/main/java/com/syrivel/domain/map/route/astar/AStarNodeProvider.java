package com.syrivel.domain.map.route.astar;

/**
 * Node graph searched by AStarResolver. A node's OID is its index; -1 means no node.
 */
public interface AStarNodeProvider {

    float getNodeX(short nodeOID);

    float getNodeY(short nodeOID);

    /**
     * Cost of the step from nodeA to its neighbour nodeB.
     */
    float getNodeCost(short nodeA, short nodeB);

    /**
     * Estimated cost from nodeA to nodeB.
     */
    float getHeuristicCost(short nodeA, short nodeB);

    short[] getNeighborNodesOID(short nodeOID);
}
