/*
 * Chooses which PathQuery implementation answers a routing request. Position-based requests get a
 * SingleManyFloorplanDelegator, which calls back into the package-private create methods at
 * execute time to pick a single- or many-floorplan search. Booth-to-booth requests pick
 * SingleFloorplanQuery or ManyFloorplansQuery immediately.
 */
package com.syrivel.domain.map.route.query;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.utils.PositionResolver;

public class PathQueryFactory {

	private final FloorplanProvider floorplanProvider;
	private final PositionResolver resolver;
	
	public PathQueryFactory(FloorplanProvider floorplanProvider, PositionResolver resolver) {
		this.floorplanProvider = floorplanProvider;
		this.resolver = resolver;
	}
	
	public PathQuery createCachedQuery(PathCollection result){
		return new CachedQuery(result);
	}
	
	public PathQuery createWayFindingQuery(MapPosition startPosition, MapPosition destinationPosition){
		return new SingleManyFloorplanDelegator(this, startPosition, destinationPosition);
	} 
	
	public PathQuery createWayFindingQuery(MapPosition startPosition, Booth destinationBooth){

		// The booth is turned into a map position by its foreign ID, so the request is then routed
		// exactly like a position-to-position query.
		MapPosition destinationPosition = resolver.newPositionFromBooth(destinationBooth.getForeignID());
		return new SingleManyFloorplanDelegator(this, startPosition, destinationPosition);

	} 
	
	public PathQuery createWayFindingQuery(Booth startPosition, Booth destinationPosition){
		
		String startFloor = startPosition.getFloorplanName();
		String endFloor   = destinationPosition.getFloorplanName();
		
		// Floorplan names are compared with equals, so booths on the same named floorplan get a
		// single A* search with no warp lookup.
		if(startFloor.equals(endFloor))
			return new SingleFloorplanQuery(startPosition, destinationPosition, floorplanProvider);
		else
			return new ManyFloorplansQuery(startPosition, destinationPosition, floorplanProvider);
	}

	/**
	 * Package-private; called by the delegator once it knows both positions share a floorplan.
	 */
	PathQuery createSingleFloorplanQuery(MapPosition startPosition, MapPosition destinationPosition){
		return new SingleFloorplan(startPosition, destinationPosition, floorplanProvider);
	} 
	
	PathQuery createManyFloorplanQuery(MapPosition startPosition, MapPosition destinationPosition){
		return new ManyFloorplan(startPosition, destinationPosition, floorplanProvider);
	} 
	

	 
}
