package com.syrivel.infrastructure.android.view.map.maptile;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.squareup.otto.Subscribe;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.route.RouteMaker;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationChanged;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocationLost;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;

/**
 * A small floor-plan map for the home tiles: it shows the user's position and tells its listener
 * when the geolocation becomes available or is lost. The map takes no touch: a tap goes to the
 * tile that holds it.
 */
public class MapLayout extends FrameLayout implements MapSurfaceView.OnMapSurfaceViewListener {

    public interface GeolocationServiceEventListener {
        void onGeolocationAvailabilityChanged(boolean geolocAvailable);
    }

    private final GeolocationServiceEventListener geolocationListener;
    private final MapSurfaceView mapSurfaceView;
    /**
     * The position to show once the floor geometry is loaded.
     */
    private GeolocationPosition pendingPosition;

    public MapLayout(Context context, GeolocationServiceEventListener geolocationListener) {
        super(context);
        this.geolocationListener = geolocationListener;
        mapSurfaceView = new MapSurfaceView(context);
        mapSurfaceView.setListener(this);
        addView(mapSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the position saved by the map screens, on its floor plan. With no saved floor plan the
     * default floor is shown, without position.
     */
    public void displaySavedUserPosition() {
        GeolocationPosition position = MapPositionPersistentStorage.INSTANCE.load();
        pendingPosition = position.getFloorplan().isEmpty() ? null : position;
        mapSurfaceView.updateFloorGeometry(position.getFloorplan());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BaseEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        BaseEventBus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Subscribe
    public void onLocationChangedEvent(OnLocationChanged onLocationChanged) {
        mapSurfaceView.setLocation(onLocationChanged.getPosition(), false);
        geolocationListener.onGeolocationAvailabilityChanged(true);
    }

    @Subscribe
    public void onLocationLostEvent(OnLocationLost onLocationLost) {
        mapSurfaceView.setLocationLost();
        geolocationListener.onGeolocationAvailabilityChanged(false);
    }

    @Override
    public void onFinishChangeFloorPlan() {
        if (pendingPosition != null) {
            mapSurfaceView.setLocation(pendingPosition, false);
            pendingPosition = null;
        }
    }

    // The tile map has no booth selection, route or scrolling.
    @Override
    public void onBoothSelected(FloorElement booth, boolean longTap) {
    }

    @Override
    public void onDistanceToDestinationChanged(GeolocationPosition position) {
    }

    @Override
    public void onUserMapScroll() {
    }

    @Override
    public void onBeginChangeFloorPlan() {
    }

    @Override
    public void onRouteChanged(RouteMaker routeMaker) {
    }
}
