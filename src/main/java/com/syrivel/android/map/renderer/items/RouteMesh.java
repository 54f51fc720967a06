/*
 * Draws the part of a navigation route that lies on one floor plan: a polyline, pins at its start
 * and end, and clickable previous-floor and next-floor pins where the route leaves for another
 * floor. updateGeometry fetches this floor's route from the surface view's route maker, stores a
 * copy, and rebuilds the polyline and the hall pin positions. draw reads that same state under the
 * same lock, so the two calls may come from different threads. A click on a hall pin passes the
 * adjacent route's floor id to the listener.
 */
package com.syrivel.android.map.renderer.items;

import android.content.Context;
import android.graphics.PointF;

import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.android.map.floorplan.route.wayfinder.FloorPath;
import com.syrivel.android.map.renderer.FloorMesh;
import com.syrivel.android.map.renderer.MapRenderer;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.android.map.renderer.gl.GLBitmapMarker;
import com.syrivel.android.map.renderer.gl.GLClickableBitmapMarker;
import com.syrivel.android.map.renderer.gl.GLObject;
import com.syrivel.android.map.renderer.gl.GLPolyLine;
import com.syrivel.android.map.selection.FloorPlanSelector;

import java.util.List;

/// Create a route mesh object. It has lazy update, so it needs to have a call to the "updateGeometry()" after creation.
/// This call will re-generate the polyline as well as the previous floor and next floor icons for the current floor plan.
public class RouteMesh extends GLObject {

    private final GLBitmapMarker pinLocation;
    private final GLBitmapMarker pinStart;
    private final GLBitmapMarker pinStartReversed;
    private final GLClickableBitmapMarker pinNextFloor;
    private final GLClickableBitmapMarker pinPreviousFloor;

    private final FloorMesh floorMesh;
    private final MapSurfaceView mapSurfaceView;
    /**
     * Route for the floor currently shown, or null when the route maker has none for it. It is
     * guarded by lockPath together with glPolyLine.
     */
    private FloorPath currentFloorRoute;
    final private Object lockPath = new Object();
    /**
     * Created on the first route found and reused after that. Its colour is set only once, when it
     * is created.
     */
    private GLPolyLine glPolyLine;

    /// <summary>
    /// Construct the RouteMesh.
    /// The icons here are pre-generated at a fixed-size.
    /// </summary>
    /// <param name="context">Provides access to the asset folder.</param>
    /// <param name="floorMesh">Which geometry is this route mesh hooked on to?</param>
    /// <param name="listener">Are you interested in hearing about interaction with the route icons? This is the thing you want to hook into.</param>
    public RouteMesh(Context context, FloorMesh floorMesh, MapSurfaceView mapSurfaceView, FloorPlanSelector.OnFloorPlanSelectorListener listener) {
        this.floorMesh = floorMesh;
        this.mapSurfaceView = mapSurfaceView;

        pinLocation = new GLBitmapMarker(context, R.drawable.map_marker);
        pinStart = new GLBitmapMarker(context, GLBitmapMarker.getBitmapFromVectorDrawable(context, R.drawable.map_navigation_start_route, 128, 128));
        // Start pin is drawn at 60% of its default height and the reversed start pin at 50%.
        pinStart.setObjectHeight(pinStart.getObjectHeight() * 0.6f);
        pinStart.setStanding(false);
        pinStartReversed = new GLBitmapMarker(context, GLBitmapMarker.getBitmapFromVectorDrawable(context, R.drawable.map_navigation_start_route_reversed, 128, 128));
        pinStartReversed.setObjectHeight(pinStartReversed.getObjectHeight() * 0.5f);
        pinStartReversed.setStanding(false);
        pinPreviousFloor = new GLClickableBitmapMarker(context, GLBitmapMarker.getBitmapFromVectorDrawable(context, R.drawable.map_navigation_prev_floor, 128, 128),
                () -> {
                    // Looks up the route segment before the one on the shown floor. If there is
                    // none, the click does nothing; otherwise the listener gets that segment's
                    // floor id.
                    FloorPath route = mapSurfaceView.getRouteMaker().getPreviousRoute(getFloorPlan());
                    if (route == null) {
                        return;
                    }
                    listener.onFloorPlanSelected(route.getFloorId());
                });
        pinNextFloor = new GLClickableBitmapMarker(context, GLBitmapMarker.getBitmapFromVectorDrawable(context, R.drawable.map_navigation_next_floor, 128, 128),
                () -> {
                    // Same as the previous-floor pin, but follows the next route segment.
                    FloorPath route = mapSurfaceView.getRouteMaker().getNextRoute(getFloorPlan());
                    if (route == null) {
                        return;
                    }
                    listener.onFloorPlanSelected(route.getFloorId());
                });
    }

    /**
     * Read from floorMesh on each call, so it follows whichever floor plan the mesh holds at that
     * moment.
     */
    private FloorPlan getFloorPlan() {
        return floorMesh.getFloorPlan();
    }

    public void updateGeometry() {
        synchronized (lockPath) {
            // A null route leaves the old polyline and pin visibility untouched. draw then ignores
            // them because it checks currentFloorRoute first.
            currentFloorRoute = mapSurfaceView.getRouteMaker().getRouteFor(getFloorPlan());
            if (currentFloorRoute != null) {
                // The copy() result replaces the stored route, and its path feeds the polyline.
                List<PointF> polyline = (currentFloorRoute = currentFloorRoute.copy()).getPath();
                if (glPolyLine == null) {
                    glPolyLine = new GLPolyLine();
                    glPolyLine.setColor(getFloorPlan().getFloorPlanProvider().getRouteColor());
                }
                glPolyLine.setPolyLine(polyline);

                // The previous-floor pin is pinned at the route start only when the route enters
                // from a hall on another floor. draw later places it at this stored pivot.
                if (currentFloorRoute.getStartPointType() == FloorPath.StartPointType.PREVIOUS_HALL) {
                    pinPreviousFloor.setVisible(true);
                    pinPreviousFloor.setPivot(currentFloorRoute.getStartPosition());
                } else {
                    pinPreviousFloor.setVisible(false);
                }

                // The next-floor pin is placed the same way, at the route end.
                if (currentFloorRoute.getEndPointType() == FloorPath.EndPointType.NEXT_HALL) {
                    pinNextFloor.setVisible(true);
                    pinNextFloor.setPivot(currentFloorRoute.getEndPosition());
                } else {
                    pinNextFloor.setVisible(false);
                }
            }
        }
    }

    public void destroy() {
        pinLocation.getTexture().destroy();
        pinNextFloor.getTexture().destroy();
        pinPreviousFloor.getTexture().destroy();
        pinStart.getTexture().destroy();
        pinStartReversed.getTexture().destroy();
    }

    /// <summary>
    /// Returns a clickable marker if it could be found at this position.
    /// The intersection test is done from the screen point of view.
    /// </summary>
    /// <param name="mapRenderer">The renderer, used for the camera.</param>
    /// <param name="screenX">The screen part of the X coordinate.</param>
    /// <param name="screenY">The screen part of the Y coordinate.</param>
    /// <returns>A Clickable bitmapmarker if one exists. Null otherwise.</returns>
    public GLClickableBitmapMarker getMarkerFromPoint(MapRenderer mapRenderer, float screenX, float screenY) {
        // Each test first maps the screen point into that marker's own model space. The next-floor
        // pin is tested first, so where the two overlap it wins.
        PointF p = mapRenderer.screenToSpace(pinNextFloor.getModelMatrix(), screenX, screenY);
        if (pinNextFloor.isPointInMarker(p)) return pinNextFloor;
        p = mapRenderer.screenToSpace(pinPreviousFloor.getModelMatrix(), screenX, screenY);
        if (pinPreviousFloor.isPointInMarker(p)) return pinPreviousFloor;
        return null;
    }

    @Override
    public void draw(float[] mvpMatrix) {
        synchronized (lockPath) {
            if (currentFloorRoute != null && glPolyLine != null) {
                glPolyLine.draw(mvpMatrix);

                FloorPath.StartPointType startPointType = currentFloorRoute.getStartPointType();
                // START shows the normal start pin in original order and the reversed one
                // otherwise. PREVIOUS_HALL shows the previous-floor pin. Any other type draws
                // nothing here.
                switch (startPointType) {
                    case START:
                        if (mapSurfaceView.isOriginalFromToOrder()) {
                            floorMesh.drawMarker(pinStart, currentFloorRoute.getStartPosition(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                        } else {
                            floorMesh.drawMarker(pinStartReversed, currentFloorRoute.getStartPosition(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                        }
                        break;
                    case PREVIOUS_HALL:
                        floorMesh.drawMarker(pinPreviousFloor, pinPreviousFloor.getPivot(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                        break;
                }

                FloorPath.EndPointType endPointType = currentFloorRoute.getEndPointType();
                // In reversed order, the END point also gets the start pin under the location pin.
                // For example, a one-floor route with isOriginalFromToOrder false shows
                // pinStartReversed at the start, and both pinStart and pinLocation at the end.
                switch (endPointType) {
                    case END:
                        if (!mapSurfaceView.isOriginalFromToOrder()) {
                            floorMesh.drawMarker(pinStart, currentFloorRoute.getEndPosition(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                        }
                        floorMesh.drawMarker(pinLocation, currentFloorRoute.getEndPosition(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                        break;
                    case NEXT_HALL:
                        floorMesh.drawMarker(pinNextFloor, pinNextFloor.getPivot(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                        break;
                }
            } else {
                // With no route, only the target booth's pin is shown. If there is no target
                // booth, the reversed start pin is shown at positionFrom, and only in reversed
                // order.
                if (mapSurfaceView.getToBoothCenter() != null) {
                    floorMesh.drawMarker(pinLocation, mapSurfaceView.getToBoothCenter(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                }
                else if (!mapSurfaceView.isOriginalFromToOrder()) {
                    if (mapSurfaceView.getPositionFrom() != null) {
                        floorMesh.drawMarker(pinStartReversed, mapSurfaceView.getPositionFrom(), FloorMesh.PIN_DISTANCE_TO_SURFACE);
                    }
                }
            }
        }
    }
}
