/*
 * Routes between two booths that stand on different floorplans. Each booth is mapped to its
 * geozone lattice point by foreign ID, and the warp graph is searched between the warps nearest
 * those points. A* segments are then built for the start floorplan, each intermediate floorplan
 * and the destination floorplan, in that order. Segments end exactly at the geozone points, with
 * no extra coordinates added. Providers and the result collection are instance fields set during
 * execute, so the helpers depend on buildProviders running first; a missing geozone point or warp
 * route returns PathQueryResult.NO_RESULT_QUERY.
 */
package com.syrivel.domain.map.route.query;

import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.END;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.START;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.WARP_NEXT;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.WARP_PREVIEW;

import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.provider.FloorplanProvider;
import com.syrivel.domain.map.route.FloorplanPath;
import com.syrivel.domain.map.route.PathCollection;
import com.syrivel.domain.map.route.PathQueryResult;
import com.syrivel.domain.map.route.WayFindingFloorplanPathCreator;
import com.syrivel.domain.map.route.astar.AStarResolver;
import com.syrivel.domain.map.route.astar.FloorplanLinkerNodeProvider;
import com.syrivel.domain.map.route.astar.LatticePointNodeProvider;
import com.syrivel.domain.map.utils.PointFCollection;

import java.util.Collections;
import java.util.List;

public class ManyFloorplansQuery implements PathQuery{
	
	
	private final WayFindingFloorplanPathCreator floorplanPathCreator = new WayFindingFloorplanPathCreator();
	
	private final Booth startBooth;
	private final Booth endBooth;
	
	private final FloorplanProvider floorplanProvider;
	
	LatticePointNodeProvider startLatticePointsprovider;
	LatticePointNodeProvider endLatticePointsprovider;
	FloorplanLinkerNodeProvider floorplanLinkerProvider;
	/**
	 * A new collection is assigned on each execute, so repeated runs do not accumulate segments
	 * from earlier routes.
	 */
	private PathCollection path;
	private String currentFloorplan;
	 
	public ManyFloorplansQuery(Booth startBooth, Booth endBooth, FloorplanProvider floorplanProvider) {
		
		this.startBooth = startBooth;
		this.endBooth   = endBooth;
		
		this.floorplanProvider = floorplanProvider;
		
	}
	
	private void buildProviders(){
		this.startLatticePointsprovider = floorplanProvider.getLatticePointProvider(startBooth.getFloorplanName());
		this.endLatticePointsprovider   = floorplanProvider.getLatticePointProvider(endBooth.getFloorplanName());
		this.floorplanLinkerProvider  = floorplanProvider.getFloorplanLinker();
	}
	
	/**
	 * Finds the warp nearest each booth's geozone point on that booth's own floorplan, then runs
	 * A* across the linker graph; a null result becomes an empty list, and any trimming works on
	 * the resolver's list in place.
	 */
	private List<Short> resolveWarpPath(short startPointOID, Short endPointOID){
		Short startWarpPointOID = floorplanLinkerProvider.getClosestPointOID(startBooth.getFloorplanName(), startLatticePointsprovider.getNodeX(startPointOID), startLatticePointsprovider.getNodeY(startPointOID));
		Short endWarpPointOID = floorplanLinkerProvider.getClosestPointOID(endBooth.getFloorplanName(), endLatticePointsprovider.getNodeX(endPointOID), endLatticePointsprovider.getNodeY(endPointOID));
		
		List<Short> warpPath = new AStarResolver(floorplanLinkerProvider, startWarpPointOID, endWarpPointOID).resolvePath();
		warpPath = warpPath != null ? warpPath : Collections.<Short>emptyList();
		
		mergeAllFirstWarpInSameFloorplan(warpPath, floorplanLinkerProvider);
		return warpPath;
	}
	

	@Override
	public PathQueryResult execute() {
	
		this.path = new PathCollection();
		
		buildProviders();
		
		//resolve the geozone point of the start booth
		short startPointOID = startLatticePointsprovider.getGeozonePointOID(startBooth.getForeignID());
		//resolve the geozone point of the end booth
		Short endPointOID = endLatticePointsprovider.getGeozonePointOID(endBooth.getForeignID());
	
		// A negative OID means the booth has no geozone point on its floorplan, so no route is
		// attempted.
		if(startPointOID < 0 || endPointOID < 0)
			return PathQueryResult.NO_RESULT_QUERY;
		
		List<Short> warpPath = resolveWarpPath(startPointOID, endPointOID);
		
		if(warpPath.isEmpty()){
			return PathQueryResult.NO_RESULT_QUERY;
		}
		
		// The first remaining warp is the exit from the start floorplan; segments are inserted in
		// travel order.
		FloorplanPath startFloorplanPath = createStartFloorplanPath(startPointOID, warpPath.get(0), startBooth.getFloorplanName());
		path.insert(startFloorplanPath);
		
		buildAllFloorplanPathBetweenTwoWarp(warpPath);
		
		FloorplanPath endFloorplanPath   = createLastFloorplanPath(endPointOID, warpPath.get(warpPath.size()-1), endBooth.getFloorplanName());
		path.insert(endFloorplanPath);

		return new PathQueryResult(path);
	}
	
	/**
	 * Drops leading warps while the first two share a floorplan, and trailing warps while the last
	 * two do. Example: floorplans [F1, F1, F2, F2, F3] become [F1, F2, F2, F3].
	 */
	private void mergeAllFirstWarpInSameFloorplan(List<Short> warpPointPath, FloorplanLinkerNodeProvider provider) {
		while(warpPointPath.size() >= 2 && provider.getWarpFloorPlan(warpPointPath.get(0)).equals(provider.getWarpFloorPlan(warpPointPath.get(1)))){
			warpPointPath.remove(0);
		}
		while(warpPointPath.size() >= 2 && provider.getWarpFloorPlan(warpPointPath.get(warpPointPath.size()-1)).equals(provider.getWarpFloorPlan(warpPointPath.get(warpPointPath.size()-2)))){
			warpPointPath.remove(warpPointPath.size()-1);
		}
	}
	
	/**
	 * Looks up the start-floorplan lattice point under the exit warp's coordinates and runs A*
	 * from the booth's geozone point to it; the segment is typed START to WARP_NEXT.
	 */
	private FloorplanPath createStartFloorplanPath(Short StartPointOID, Short warpNodePointOID, String floorplanName){
		short endPointOID = startLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(warpNodePointOID), floorplanLinkerProvider.getNodeY(warpNodePointOID));
		
		PointFCollection startPath = floorplanPathCreator.createFromAStarAlgorithm(StartPointOID,
				endPointOID,
				startLatticePointsprovider);
		
		return FloorplanPath.newPath(START, WARP_NEXT, startPath.toArray(),floorplanName);
		
	}
	
	/**
	 * Runs A* from the lattice point under the entry warp to the destination booth's geozone
	 * point; the segment is typed WARP_PREVIEW to END.
	 */
	public FloorplanPath createLastFloorplanPath(Short endPointOID, Short warpNodePointOID, String floorplanName){
		
		short StartPointOID = endLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(warpNodePointOID), floorplanLinkerProvider.getNodeY(warpNodePointOID));
		
		PointFCollection endPath = floorplanPathCreator.createFromAStarAlgorithm(StartPointOID,
				endPointOID,
				endLatticePointsprovider);
		
		return FloorplanPath.newPath(WARP_PREVIEW, END, endPath.toArray(),floorplanName);
		
	}

	
	
	private void buildAllFloorplanPathBetweenTwoWarp(List<Short> warpPointPath){
		
		// Takes warps in (arrival, departure) pairs starting at index 1, naming the floorplan
		// after element i. With [F1, F2, F2, F3] only i = 1 runs, because 1 < 4 - 2, producing one
		// F2 segment.
		for (int i = 1; i < warpPointPath.size()-2; i+=2) {
			
			String floorplanName = floorplanLinkerProvider.getWarpFloorPlan(warpPointPath.get(i));
			
			LatticePointNodeProvider currfloorplanProvider = floorplanProvider.getLatticePointProvider(floorplanName);
			
			currentFloorplan = floorplanName;
			
			short startFloorPlanPointOID = currfloorplanProvider.getPointOID(floorplanLinkerProvider.getNodeX(warpPointPath.get(i)),floorplanLinkerProvider.getNodeY(warpPointPath.get(i)));
			short endFloorPlanPointOID = currfloorplanProvider.getPointOID(floorplanLinkerProvider.getNodeX(warpPointPath.get(i+1)),floorplanLinkerProvider.getNodeY(warpPointPath.get(i+1)));
			PointFCollection pathPoints= floorplanPathCreator.createFromAStarAlgorithm(startFloorPlanPointOID, endFloorPlanPointOID, currfloorplanProvider);
			
			FloorplanPath floorplanPath = FloorplanPath.newPath(WARP_PREVIEW, WARP_NEXT, pathPoints.toArray(),floorplanName);
			
			path.insert(floorplanPath);
		}
		
	}
	
}
