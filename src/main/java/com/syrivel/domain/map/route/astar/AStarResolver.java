package com.syrivel.domain.map.route.astar;

import java.io.ObjectInputStream;
import java.util.List;

/**
 * A* search between two node OIDs over the provider's graph: the map's
 * android.map.floorplan.route.astar.AStarResolver, run over this provider's costs and neighbours.
 */
public class AStarResolver {

    private final com.syrivel.android.map.floorplan.route.astar.AStarResolver resolver;

    public AStarResolver(final AStarNodeProvider provider, short startNodeOID, short endNodeOID) {
        resolver = new com.syrivel.android.map.floorplan.route.astar.AStarResolver(
                new com.syrivel.android.map.floorplan.route.astar.AStarNodeProvider() {
                    @Override
                    protected float getNodeCost(short nodeA, short nodeB) {
                        return provider.getNodeCost(nodeA, nodeB);
                    }

                    @Override
                    protected float getHeuristicCost(short nodeA, short nodeB) {
                        return provider.getHeuristicCost(nodeA, nodeB);
                    }

                    @Override
                    protected short[] getNeighborNodesOID(short nodeOid) {
                        return provider.getNeighborNodesOID(nodeOid);
                    }

                    /** The graph is the provider's; nothing is read from a floor-plan file. */
                    @Override
                    public void setValues(ObjectInputStream input) {
                    }
                }, startNodeOID, endNodeOID);
    }

    /**
     * Returns the OIDs from start to end inclusive, or null when no path is found (a missing
     * node, or start equal to end).
     */
    public List<Short> resolvePath() {
        return resolver.resolvePath();
    }
}
