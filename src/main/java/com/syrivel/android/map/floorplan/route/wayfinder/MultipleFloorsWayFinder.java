package com.syrivel.android.map.floorplan.route.wayfinder;

import android.graphics.PointF;

import com.syrivel.android.map.floorplan.FloorPlanRepository;
import com.syrivel.android.map.floorplan.loader.LatticePointNodeProvider;
import com.syrivel.android.map.floorplan.loader.LinksBetweenFloorsProvider;
import com.syrivel.android.map.floorplan.route.RouteMakerPosition;
import com.syrivel.android.map.floorplan.route.astar.AStarResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Route between positions on different floors: A* over the warp points that link floors picks the
 * floors and the warps; each floor's leg is then found on its lattice points, from the arrival
 * warp (or the start) to the leaving warp (or the end).
 */
public class MultipleFloorsWayFinder {

    private final FloorPlanRepository floorPlanRepository;
    private final RouteMakerPosition from;
    private final RouteMakerPosition to;

    public MultipleFloorsWayFinder(FloorPlanRepository floorPlanRepository, RouteMakerPosition from, RouteMakerPosition to) {
        this.floorPlanRepository = floorPlanRepository;
        this.from = from;
        this.to = to;
    }

    /**
     * One FloorPath per floor crossed, in walking order; an empty list when any part has no route.
     */
    public List<FloorPath> execute() {
        List<FloorPath> result = new ArrayList<>();
        LinksBetweenFloorsProvider linker = floorPlanRepository.getLinkerNodeProvider();

        LatticePointNodeProvider fromLattice = floorPlanRepository.getFloor(from.getFloorId()).getLatticePointProvider();
        LatticePointNodeProvider toLattice = floorPlanRepository.getFloor(to.getFloorId()).getLatticePointProvider();
        short startOID = SingleFloorWayFinder.pointOID(fromLattice, from);
        short endOID = SingleFloorWayFinder.pointOID(toLattice, to);
        if (startOID < 0 || endOID < 0) {
            return result;
        }

        short startWarp = linker.getClosestPointOID(from.getFloorId(), fromLattice.getNode(startOID));
        short endWarp = linker.getClosestPointOID(to.getFloorId(), toLattice.getNode(endOID));
        List<Short> warps = new AStarResolver(linker, startWarp, endWarp).resolvePath();
        if (warps == null) {
            return result;
        }

        // Consecutive warps on one floor form that floor's leg: it is entered at the first and
        // left at the last.
        int first = 0;
        while (first < warps.size()) {
            String floorId = linker.getFloorNameByWarpID(warps.get(first));
            int last = first;
            while (last + 1 < warps.size() && floorId.equals(linker.getFloorNameByWarpID(warps.get(last + 1)))) {
                last++;
            }
            boolean isFirstLeg = first == 0;
            boolean isLastLeg = last == warps.size() - 1;
            LatticePointNodeProvider lattice = floorPlanRepository.getFloor(floorId).getLatticePointProvider();
            short legStart = isFirstLeg ? startOID : lattice.getClosestPointOID(linker.getNode(warps.get(first)));
            short legEnd = isLastLeg ? endOID : lattice.getClosestPointOID(linker.getNode(warps.get(last)));
            List<PointF> points = SingleFloorWayFinder.resolvePoints(lattice, legStart, legEnd);
            if (points == null) {
                result.clear();
                return result;
            }
            result.add(new FloorPath(floorId, points,
                    isFirstLeg ? FloorPath.StartPointType.START : FloorPath.StartPointType.PREVIOUS_HALL,
                    isLastLeg ? FloorPath.EndPointType.END : FloorPath.EndPointType.NEXT_HALL));
            first = last + 1;
        }
        return result;
    }
}
