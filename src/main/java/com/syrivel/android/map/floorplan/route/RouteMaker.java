/*
 * Builds a walking route between two positions that may lie on different floors, and keeps it for
 * the floor-plan views to query. makeRoute first resets the previous result. It scales both
 * endpoints by their floor's vertex scale ratio and hands them to a single-floor or multi-floor
 * way finder. It then turns each returned FloorPath into latitude/longitude points to measure its
 * length, and scales the path back down in place. The summed length gives the walk distance and an
 * estimated walk time, a statistic is sent unless skipped, and the listener is told at the end of
 * every call.
 */
package com.syrivel.android.map.floorplan.route;

import android.content.Context;
import android.graphics.PointF;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.android.map.floorplan.FloorPlanRepository;
import com.syrivel.android.map.floorplan.PositionConverter;
import com.syrivel.android.map.floorplan.route.wayfinder.FloorPath;
import com.syrivel.android.map.floorplan.route.wayfinder.MultipleFloorsWayFinder;
import com.syrivel.android.map.floorplan.route.wayfinder.SingleFloorWayFinder;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.util.ArrayList;
import java.util.List;

public final class RouteMaker {

    private static final double METERS_IN_KILOMETER = 1000.0;
    /**
     * Walk time assumes a steady 3 km/h; makeRoute converts metres to minutes with these three
     * constants.
     */
    private static final double AVERAGE_WALK_SPEED_KPH = 3.0;
    private static final double MINUTES_IN_HOUR = 60.0;
    private final FloorPlanRepository floorPlanRepository;
    /**
     * Per-floor paths in walking order. The field is reassigned by every makeRoute and starts as
     * an empty list, so the lookup methods see an empty list before any route is made.
     */
    private List<FloorPath> foundPaths = new ArrayList<>();
    /**
     * May be null; when set, it is notified at the end of every makeRoute call, whether or not a
     * route was found.
     */
    private OnRouteMakerListener listener;
    private int walkDistanceInMeters;
    private int walkTimeInMinutes;
    /**
     * Scaled copies of the endpoints given to the last makeRoute; clearRoute sets them back to
     * null.
     */
    private RouteMakerPosition fromPosition;
    private RouteMakerPosition toPosition;

    public RouteMaker(
            FloorPlanRepository floorPlanRepository,
            OnRouteMakerListener listener) {
        this.floorPlanRepository = floorPlanRepository;
        this.listener = listener;
    }

    public int getWalkDistanceInMeters() {
        return walkDistanceInMeters;
    }

    public int getWalkTimeInMinutes() {
        return walkTimeInMinutes;
    }

    public void setListener(OnRouteMakerListener listener) {
        this.listener = listener;
    }

    /**
     * True before any route is made, after a call with a null endpoint, or when the way finders
     * returned no path.
     */
    public boolean isEmpty() {
        return foundPaths.isEmpty();
    }

    public void makeRoute(
            RouteMakerPosition from,
            RouteMakerPosition to,
            Context context,
            boolean skipSendingStatistics) {
        // Reset first so that a failed or empty request leaves zero distance, zero time and no
        // paths, rather than the previous route.
        clearRoute();
        // A missing endpoint is not reported as an error: no toast is shown, but the listener
        // still hears about the cleared route.
        if (from == null || to == null) {
            if (listener != null) {
                listener.onRouteChanged(this);
            }
            return;
        }

        // The way finders work on copies scaled up by each floor's vertex scale ratio; the
        // caller's positions keep their own coordinates.
        fromPosition = newRouteMakerPositionInWeirdUnits(from);
        toPosition = newRouteMakerPositionInWeirdUnits(to);

        List<LatLng> tmpPath = new ArrayList<>();
        // Any difference in floor ids selects the multi-floor finder, including a null or empty
        // destination floor id.
        if (from.isSameFloorPlan(to.getFloorId())) {
            foundPaths = new SingleFloorWayFinder(floorPlanRepository, fromPosition, toPosition).execute();
        } else {
            foundPaths =
                    new MultipleFloorsWayFinder(floorPlanRepository, fromPosition, toPosition).execute();
        }

        if (foundPaths.size() > 0) {
            double currRouteLength = 0.0;
            for (int i = 0; i < foundPaths.size(); i++) {
                FloorPath currPath = foundPaths.get(i);
                String currFloorPlanId = currPath.getFloorId();
                FloorPlan currFloorPlan = floorPlanRepository.getFloor(currFloorPlanId);
                List<PointF> tmpVertices = currPath.getPath();
                PositionConverter converter = floorPlanRepository
                        .getFloor(currFloorPlanId)
                        .getConverter();
                // Reused buffer, cleared per floor so each floor's length is measured on its own
                // points before being added to currRouteLength.
                tmpPath.clear();
                for (PointF point : tmpVertices) {
                    // The point must be converted before it is divided below. The division
                    // rewrites the FloorPath's own vertices, so later readers of the path get
                    // unscaled coordinates.
                    LatLng convertedLatLng = converter.fromWeirdUnits(point.x, point.y);
                    tmpPath.add(convertedLatLng);
                    point.x = point.x / currFloorPlan.getVertexScaleRatio();
                    point.y = point.y / currFloorPlan.getVertexScaleRatio();
                }
                currRouteLength += SphericalUtil.computeLength(tmpPath);
                // The bounds are divided by the same ratio so they stay aligned with the rescaled
                // vertices.
                currPath.getBounds().top = currPath.getBounds().top / currFloorPlan.getVertexScaleRatio();
                currPath.getBounds().bottom = currPath.getBounds().bottom / currFloorPlan.getVertexScaleRatio();
                currPath.getBounds().left = currPath.getBounds().left / currFloorPlan.getVertexScaleRatio();
                currPath.getBounds().right = currPath.getBounds().right / currFloorPlan.getVertexScaleRatio();
            }

            // Example: 450.7 m truncates to 450 m. Then 0.4507 km divided by 3 km/h gives about
            // 0.150 h, and times 60 that is 9.01, truncated to 9 minutes.
            walkDistanceInMeters = (int) currRouteLength;
            double distanceInKilometers = currRouteLength / METERS_IN_KILOMETER;
            double timeInHours = distanceInKilometers / AVERAGE_WALK_SPEED_KPH;
            walkTimeInMinutes = (int) (timeInHours * MINUTES_IN_HOUR);

            if (!skipSendingStatistics) {
                // Start and end are logged by the lattice point OID looked up for each endpoint's
                // foreign id on that endpoint's own floor.
                String beginOID = String.valueOf(
                        floorPlanRepository
                                .getFloor(from.getFloorId())
                                .getLatticePointProvider()
                                .getGeoZonePointOID(from.getForeignId()));
                String endOID = String.valueOf(
                        floorPlanRepository
                                .getFloor(to.getFloorId())
                                .getLatticePointProvider()
                                .getGeoZonePointOID(to.getForeignId()));
                StatisticRepository.INSTANCE.send(StatisticEvents.ROUTE_TO, "Map", beginOID, endOID);
            }
        } else {
            // No path was found: the user sees a short localized toast, the route stays empty, and
            // the listener is still notified below.
            Toast.makeText(
                    context,
                    LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_error_message"),
                    Toast.LENGTH_SHORT).show();
        }

        if (listener != null) {
            listener.onRouteChanged(this);
        }
    }

    /**
     * Returns a scaled copy whose x and y are multiplied by the floor's vertex scale ratio; for
     * example, (10, 4) with ratio 2.5 becomes (25, 10). The floor must exist in the repository.
     */
    public RouteMakerPosition newRouteMakerPositionInWeirdUnits(RouteMakerPosition geolocPosition) {
        FloorPlan currentFloor = floorPlanRepository.getFloor(geolocPosition.getFloorId());
        RouteMakerPosition result = geolocPosition.copy();
        result.x *= currentFloor.getVertexScaleRatio();
        result.y *= currentFloor.getVertexScaleRatio();
        return result;
    }

    /**
     * Divides the reported coordinates by the floor's vertex scale ratio, the reverse of
     * newRouteMakerPositionInWeirdUnits, so (25, 10) with ratio 2.5 becomes (10, 4). The foreign
     * id and position name are carried over.
     */
    public RouteMakerPosition newRouteMakerPositionFromGeolocationPosition(GeolocationPosition position) {
        FloorPlan currentFloor = floorPlanRepository.getFloor(position.getFloorplan());
        PointF pt = new PointF(position.getX() / currentFloor.getVertexScaleRatio(),
                position.getY() / currentFloor.getVertexScaleRatio());
        return new RouteMakerPosition(
                pt,
                position.getFloorplan(),
                position.getForeignID(),
                position.getPositionName());
    }

    private void clearRoute() {
        foundPaths.clear();
        walkDistanceInMeters = 0;
        walkTimeInMinutes = 0;
        fromPosition = null;
        toPosition = null;
    }

    /**
     * Returns the first stored path whose floor id matches, or null when the route does not visit
     * that floor.
     */
    public FloorPath getRouteFor(FloorPlan floorPlan) {
        for (int i = 0; i < foundPaths.size(); i++) {
            if (foundPaths.get(i).getFloorId().equals(floorPlan.getFloorId())) {
                return foundPaths.get(i);
            }
        }
        return null;
    }

    /**
     * The loop stops one short of the end so that i + 1 stays in range. The result is null when
     * the floor is last, absent, or there is no route.
     */
    public FloorPath getNextRoute(FloorPlan floorPlan) {
        for (int i = 0; i < foundPaths.size() - 1; i++) {
            if (foundPaths.get(i).getFloorId().equals(floorPlan.getFloorId())) {
                return foundPaths.get(i + 1);
            }
        }
        return null;
    }

    /**
     * Starts at 1 so that i - 1 stays in range. The result is null when the floor is first,
     * absent, or there is no route.
     */
    public FloorPath getPreviousRoute(FloorPlan floorPlan) {
        for (int i = 1; i < foundPaths.size(); i++) {
            if (foundPaths.get(i).getFloorId().equals(floorPlan.getFloorId())) {
                return foundPaths.get(i - 1);
            }
        }
        return null;
    }

    /**
     * Receives this maker so it can read the paths, distance and time right after they change.
     */
    public interface OnRouteMakerListener {
        void onRouteChanged(RouteMaker routeMaker);
    }
}
