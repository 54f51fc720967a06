/*
 * Computes a route between two map positions on one floorplan with a single A* search over that
 * floorplan's lattice, padded with the exact start and destination coordinates.
 */
package com.syrivel.domain.map.route.query;

import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.END;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.START;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.WayFindingFloorplanPathCreator;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.PointFCollection;

/**
 * Perform search on the same floorplan
 *
 */
public class SingleFloorplan implements PathQuery {
	
	private final MapPosition start;
	private final MapPosition destination;
	
	private final FloorplanProvider floorplanProvider;

	SingleFloorplan(MapPosition startPosition, MapPosition destinationPosition, FloorplanProvider floorplanProvider) {
		this.start = startPosition;
		this.destination = destinationPosition;
		
		this.floorplanProvider = floorplanProvider;
	
	}

	@Override
	public PathQueryResult execute() {

		// Only the start's floorplan is looked up; both positions are snapped on that lattice, and
		// the delegator creates this query only when the destination lies on that floorplan.
		LatticePointNodeProvider latticePointsprovider = floorplanProvider.getLatticePointProvider(start.getFloorplanName());
		
		Short  startOID = latticePointsprovider.getClosestPointOID(start.getX(),start.getY());
		short  endOID 	= latticePointsprovider.getClosestPointOID(destination.getX(),destination.getY());
		
		PathCollection path = new PathCollection();
		
		PathQueryResult result = new PathQueryResult(path);
		
		// Identical snapped points, or a -1 OID for a position with no nearby lattice point,
		// return a result around the still-empty collection rather than NO_RESULT_QUERY.
		// startOID.equals boxes endOID, so values 5 and 5 compare equal.
		if(startOID.equals(endOID) || startOID == -1 || endOID == -1){
			return result; 
		}
		
		WayFindingFloorplanPathCreator pathCreator = new WayFindingFloorplanPathCreator();
		PointFCollection pathPoints = pathCreator.createFromAStarAlgorithm(
				startOID,
				endOID,
				latticePointsprovider
				);

		// An empty A* result leaves the collection empty. Otherwise the real positions bracket the
		// lattice path, so a start at (12.3, 4.0) snapped to (12, 4) is drawn from (12.3, 4.0).
		if(!pathPoints.isEmpty()){
			
			pathPoints.prepend(start.getX(), start.getY());
			pathPoints.append(destination.getX(), destination.getY());
		
			FloorplanPath floorplanPath = FloorplanPath.newPath(START, END, pathPoints.toArray(),start.getFloorplanName());
			path.insert(floorplanPath);
		} 
		
		return result;
		
	}
	
	
}
