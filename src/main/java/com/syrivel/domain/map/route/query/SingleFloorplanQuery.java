/*
 * Computes a route between two booths on the same floorplan, using each booth's geozone lattice
 * point as an A* endpoint.
 */
package com.syrivel.domain.map.route.query;

import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.END;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.START;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.WayFindingFloorplanPathCreator;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.PointFCollection;

public class SingleFloorplanQuery implements PathQuery{
	
	private final Booth startBooth;
	private final Booth endBooth;
	
	private final FloorplanProvider floorplanProvider;

	public SingleFloorplanQuery(Booth startBooth, Booth endBooth, FloorplanProvider floorplanProvider) {
		
		this.startBooth = startBooth;
		this.endBooth   = endBooth;
		
		this.floorplanProvider = floorplanProvider;
		
	}


	@Override
	public PathQueryResult execute() {
		// Both booths are resolved against the start booth's floorplan; the factory creates this
		// query only when both floorplan names are equal.
		String currentFloorplan = startBooth.getFloorplanName();
		LatticePointNodeProvider latticePointsProvider = floorplanProvider.getLatticePointProvider(currentFloorplan);
		
		Short startOID = latticePointsProvider.getGeozonePointOID(startBooth.getForeignID());
		short endOID = latticePointsProvider.getGeozonePointOID(endBooth.getForeignID());
		
		PathCollection path = new PathCollection();
		
		PathQueryResult result = new PathQueryResult(path);
		
		// Booths sharing one geozone point, or a booth with no geozone point (-1), give a result
		// around the empty collection instead of NO_RESULT_QUERY.
		if(startOID.equals(endOID) || startOID == -1 || endOID == -1)
			return result;
		
		
		WayFindingFloorplanPathCreator pathCreator = new WayFindingFloorplanPathCreator();
		PointFCollection pathPoints = pathCreator.createFromAStarAlgorithm(
				startOID,
				endOID,
				latticePointsProvider
				);
		
		// Unlike the position-based query, nothing is prepended or appended, so the path starts
		// and ends on the geozone points themselves.
		if(!pathPoints.isEmpty()){
			FloorplanPath floorplanPath = FloorplanPath.newPath(START, END, pathPoints.toArray(),startBooth.getFloorplanName());
			path.insert(floorplanPath);
		}

		return result;
	}
	
	

}
