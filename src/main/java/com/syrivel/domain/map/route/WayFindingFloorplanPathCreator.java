/*
 * Turns an A* search between two node IDs into a sequence of points. AStarResolver computes the
 * list of node IDs, and the same node provider then maps each ID to coordinates. A null list from
 * the resolver yields an empty point collection.
 */
package com.syrivel.domain.map.route;

import com.syrivel.domain.map.route.astar.AStarNodeProvider;
import com.syrivel.domain.map.route.astar.AStarResolver;
import com.syrivel.domain.map.utils.PointF;
import com.syrivel.domain.map.utils.PointFCollection;

import java.util.List;

public class WayFindingFloorplanPathCreator {

    public WayFindingFloorplanPathCreator() {

    }

    public PointFCollection createFromAStarAlgorithm(short startID, short endID, AStarNodeProvider nodeProvider) {
        final List<Short> calculatedPath = new AStarResolver(nodeProvider, startID, endID).resolvePath();

        if (calculatedPath == null) {
            return new PointFCollection();
        } else {
            final PointF[] latticePoints = new PointF[calculatedPath.size()];

            // Keeps the resolver's order; for example, IDs [4, 9] give node 4's x and y followed
            // by node 9's.
            for (int i = 0; i != latticePoints.length; i++) {
                latticePoints[i] = new PointF(nodeProvider.getNodeX(calculatedPath.get(i)), nodeProvider.getNodeY(calculatedPath.get(i)));
            }

            return new PointFCollection(latticePoints);

        }
    }
}
