/*
 * Finds a route between two map positions that lie on different floorplans. execute snaps each
 * position to its nearest lattice point and searches the cross-floorplan warp graph between the
 * warps closest to those points. It then trims extra warps at either end and builds one A* segment
 * per floorplan: start position to the first warp, each warp pair on an intermediate floorplan,
 * and the last warp to the destination. The providers and the PathCollection are instance fields
 * filled during execute, so the helpers rely on buildProviders having run first. A missing lattice
 * point or warp route yields PathQueryResult.NO_RESULT_QUERY.
 */
package com.syrivel.domain.map.route.query;

import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.END;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.START;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.WARP_NEXT;
import static com.syrivel.domain.map.route.FloorplanPath.WayFindingPathPointType.WARP_PREVIEW;

import com.syrivel.domain.map.coordinate.MapPosition;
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

public class ManyFloorplan implements PathQuery {

	private final WayFindingFloorplanPathCreator floorplanPathCreator = new WayFindingFloorplanPathCreator();
		
	private final MapPosition start;
	private final MapPosition destination;
	
	private final FloorplanProvider floorplanProvider;
	
	/**
	 * Set by buildProviders at the start of each execute call and read by every helper below, so
	 * no helper may run before buildProviders.
	 */
	LatticePointNodeProvider startLatticePointsprovider;
	LatticePointNodeProvider endLatticePointsprovider;
	FloorplanLinkerNodeProvider floorplanLinkerProvider;
	/**
	 * Recreated on every execute, so running the query twice yields a fresh collection instead of
	 * appending to the previous route.
	 */
	private PathCollection path;
	private String currentFloorplan;

	ManyFloorplan(MapPosition startPosition, MapPosition destinationPosition, FloorplanProvider floorplanProvider) {
		this.start = startPosition;
		this.destination = destinationPosition;
		
		this.floorplanProvider = floorplanProvider;
	
	}

	private void buildProviders(){
		this.startLatticePointsprovider = floorplanProvider.getLatticePointProvider(start.getFloorplanName());
		this.endLatticePointsprovider   = floorplanProvider.getLatticePointProvider(destination.getFloorplanName());
		this.floorplanLinkerProvider    = floorplanProvider.getFloorplanLinker();
	}
	
	/**
	 * Snaps each lattice endpoint to the nearest warp node on its own floorplan, using that
	 * lattice point's coordinates, then runs A* over the linker graph between the two warps. A
	 * null from the resolver becomes an empty list, so execute can detect "no warp route" with a
	 * single isEmpty check.
	 */
	private List<Short> resolveWarpPath(short startPointOID, Short endPointOID){
		Short startWarpPointOID = floorplanLinkerProvider.getClosestPointOID(start.getFloorplanName(), startLatticePointsprovider.getNodeX(startPointOID), startLatticePointsprovider.getNodeY(startPointOID));
		Short endWarpPointOID = floorplanLinkerProvider.getClosestPointOID(destination.getFloorplanName(), endLatticePointsprovider.getNodeX(endPointOID), endLatticePointsprovider.getNodeY(endPointOID));
		
		List<Short> warpPath = new AStarResolver(floorplanLinkerProvider, startWarpPointOID, endWarpPointOID).resolvePath();
		warpPath = warpPath != null ? warpPath : Collections.<Short>emptyList();
		
		// Trimming removes elements in place, so the list returned by resolvePath must be
		// modifiable; the empty fallback is never modified because trimming needs at least two
		// entries.
		mergeAllFirstWarpInSameFloorplan(warpPath, floorplanLinkerProvider);
		return warpPath;
	}
	
	
	@Override
	public PathQueryResult execute() {
		
		this.path = new PathCollection();
		
		buildProviders();
		
		//resolve the closest start point near the start position
		short startPointOID = startLatticePointsprovider.getClosestPointOID(start.getX(),start.getY());
		//resolve the closest end point near the destination position
		Short endPointOID = endLatticePointsprovider.getClosestPointOID(destination.getX(),destination.getY());
	
		if(startPointOID < 0 || endPointOID < 0)
			return PathQueryResult.NO_RESULT_QUERY;
		
		List<Short> warpPath = resolveWarpPath(startPointOID, endPointOID);
		
		// No warp route exists between the floorplans, so execution stops before any segment is
		// inserted and no partial route is returned.
		if(warpPath.isEmpty()){
			return PathQueryResult.NO_RESULT_QUERY;
		}
		
		// Segments are inserted in travel order: the start floorplan first, then the intermediate
		// floorplans, then the destination floorplan.
		FloorplanPath startFloorplanPath = createStartFloorplanPath(startPointOID, warpPath.get(0), start.getFloorplanName());
		path.insert(startFloorplanPath);
		
		buildAllFloorplanPathBetweenTwoWarp(warpPath);
		
		// After trimming, the last warp is where the route enters the destination floorplan; if
		// only one warp remains, the same node also served as the start segment's target.
		FloorplanPath endFloorplanPath   = createLastFloorplanPath(endPointOID, warpPath.get(warpPath.size()-1), destination.getFloorplanName());
		path.insert(endFloorplanPath);

		return new PathQueryResult(path);
	}
	
	/**
	 * Maps the exit warp's coordinates back to a lattice point of the start floorplan and runs A*
	 * from the snapped start point to it. The exact start position is then prepended, so the drawn
	 * path begins where the user is rather than at the nearest lattice point.
	 */
	private FloorplanPath createStartFloorplanPath(Short StartPointOID, Short warpNodePointOID, String floorplanName){
		short endPointOID = startLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(warpNodePointOID), floorplanLinkerProvider.getNodeY(warpNodePointOID));
		PointFCollection startPath = floorplanPathCreator.createFromAStarAlgorithm(StartPointOID,
				endPointOID,
				startLatticePointsprovider);
		
		//add start position
		startPath.prepend(start.getX(), start.getY());
		
		return FloorplanPath.newPath(START, WARP_NEXT, startPath.toArray(),floorplanName);
		
	}
	
	/**
	 * Mirrors the start segment: A* runs from the lattice point under the entry warp to the
	 * snapped destination point, and the exact destination is appended as the final point.
	 */
	public FloorplanPath createLastFloorplanPath(Short endPointOID, Short warpNodePointOID, String floorplanName){
		
		short StartPointOID = endLatticePointsprovider.getPointOID(floorplanLinkerProvider.getNodeX(warpNodePointOID), floorplanLinkerProvider.getNodeY(warpNodePointOID));
		
		PointFCollection endPath = floorplanPathCreator.createFromAStarAlgorithm(StartPointOID,
				endPointOID,
				endLatticePointsprovider);
		
		endPath.append(destination.getX(), destination.getY());
		
		return FloorplanPath.newPath(WARP_PREVIEW, END, endPath.toArray(),floorplanName);
		
	}
	
	/**
	 * Keeps only the last leading warp and the first trailing warp on the start and end
	 * floorplans. Example: [a(F1), b(F1), c(F2), d(F2), e(F3), f(F3)] drops a because a and b
	 * share F1, then drops f because e and f share F3, leaving [b, c, d, e].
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
	 * Builds the A* segment for each intermediate floorplan. With [b, c, d, e], the loop runs only
	 * for i = 1 (1 < 4 - 2) and routes from c to d on F2; the first and last entries belong to the
	 * start and end segments.
	 */
	private void buildAllFloorplanPathBetweenTwoWarp(List<Short> warpPointPath){
		
		// Each (i, i+1) pair is treated as the arrival and departure warp on one floorplan, whose
		// name is taken from element i alone; stepping by two moves on to the next floorplan.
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
