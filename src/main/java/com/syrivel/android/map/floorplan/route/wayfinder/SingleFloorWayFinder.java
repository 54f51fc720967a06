package com.syrivel.android.map.floorplan.route.wayfinder;

import android.graphics.PointF;

import com.syrivel.android.map.floorplan.FloorPlanRepository;
import com.syrivel.android.map.floorplan.loader.LatticePointNodeProvider;
import com.syrivel.android.map.floorplan.route.RouteMakerPosition;
import com.syrivel.android.map.floorplan.route.astar.AStarResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Route between two positions of the same floor, over that floor's lattice points.
 */
public class SingleFloorWayFinder {

    private final FloorPlanRepository floorPlanRepository;
    private final RouteMakerPosition from;
    private final RouteMakerPosition to;

    public SingleFloorWayFinder(FloorPlanRepository floorPlanRepository, RouteMakerPosition from, RouteMakerPosition to) {
        this.floorPlanRepository = floorPlanRepository;
        this.from = from;
        this.to = to;
    }

    /**
     * One FloorPath, or an empty list when no route is found.
     */
    public List<FloorPath> execute() {
        List<FloorPath> result = new ArrayList<>();
        LatticePointNodeProvider lattice = floorPlanRepository.getFloor(from.getFloorId()).getLatticePointProvider();
        List<PointF> points = resolvePoints(lattice, pointOID(lattice, from), pointOID(lattice, to));
        if (points != null) {
            result.add(new FloorPath(from.getFloorId(), points, FloorPath.StartPointType.START, FloorPath.EndPointType.END));
        }
        return result;
    }

    /**
     * A booth position starts from its booth's point; any other position, or a booth the lattice
     * does not know, from the point nearest to it.
     */
    static short pointOID(LatticePointNodeProvider lattice, RouteMakerPosition position) {
        short oid = -1;
        if (position.isBooth()) {
            oid = lattice.getGeoZonePointOID(position.getForeignId());
        }
        if (oid < 0) {
            oid = lattice.getClosestPointOID(position);
        }
        return oid;
    }

    /**
     * The lattice points of the A* path from start to end (copies), or null when there is none.
     */
    static List<PointF> resolvePoints(LatticePointNodeProvider lattice, short startOID, short endOID) {
        if (startOID >= 0 && startOID == endOID) {
            List<PointF> single = new ArrayList<>();
            single.add(new PointF(lattice.getNode(startOID).x, lattice.getNode(startOID).y));
            return single;
        }
        List<Short> oids = new AStarResolver(lattice, startOID, endOID).resolvePath();
        if (oids == null) {
            return null;
        }
        List<PointF> points = new ArrayList<>(oids.size());
        for (Short oid : oids) {
            PointF node = lattice.getNode(oid);
            points.add(new PointF(node.x, node.y));
        }
        return points;
    }
}
