package com.syrivel.domain.map.route.query;

import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.route.PathQueryResult;

/**
 * Method object used internally by this context to perform the search on the same Floorplan or on different floorplans 
 *
 */
public class SingleManyFloorplanDelegator implements PathQuery {

	private final PathQueryFactory factory;

	private final MapPosition start;
	private final MapPosition destination;
	
	SingleManyFloorplanDelegator(PathQueryFactory factory, MapPosition start, MapPosition destination) {
		this.factory = factory;
		this.start = start;
		this.destination = destination;
	}

	@Override
	public PathQueryResult execute() {
		PathQuery query = null;
		// The choice is made at each execute, and a new query is built every call.
		if(start.isInFloorplan(destination.getFloorplanName())){
			query = factory.createSingleFloorplanQuery(start, destination);
		}else{
			query = factory.createManyFloorplanQuery(start, destination);
		}
		return query.execute();
	}
	
}
