/*
 * Holds a route's start and end positions and asks RouteMaker to rebuild the route after every
 * change, logging and swallowing any exception. An order flag swaps which stored position is
 * reported as start and which as end. A live geolocation can fill the start automatically but
 * never replaces a booth start, and losing the location clears a non-booth start.
 */
package com.syrivel.android.map.renderer;

import android.content.Context;

import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.android.map.floorplan.route.RouteMaker;
import com.syrivel.android.map.floorplan.route.RouteMakerPosition;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;

import timber.log.Timber;

public class SelectedRoute {

	private RouteMakerPosition fromPosition;
	private RouteMakerPosition toPosition;
	private final RouteMaker routeMaker;
	private final Context context;
	private GeolocationPosition livePosition;
	/**
	 * True when the current start came from the live position; it is passed on to makeRoute.
	 */
	private boolean fromLivePosition = false;
	private boolean defaultFromToOrder; // false=reversed

	public SelectedRoute(RouteMaker routeMaker, Context context) {
		this.routeMaker = routeMaker;
		this.context = context;
		defaultFromToOrder = true;
	}

	private void updateRoute(){
		try {
			routeMaker.makeRoute(getFrom(),getTo(),context,fromLivePosition);
		} catch (Exception ex) {
			Timber.e(ex);
		}
	}

	/**
	 * Builds a start candidate only when the caller says no start is set; updateLiveFromPosition
	 * still keeps a booth start and needs a non-null position.
	 */
	public void setLivePosition(GeolocationPosition position, boolean fromIsSet) {
		livePosition = position;
		if (!fromIsSet) {
			RouteMakerPosition fromCandidate = routeMaker
					.newRouteMakerPositionFromGeolocationPosition(position);
			updateLiveFromPosition(fromCandidate);
		}
	}

	private void updateLiveFromPosition(RouteMakerPosition fromCandidate) {
		if ((getFrom() == null || !getFrom().isBooth()) && livePosition != null)
			setFrom(fromCandidate,true);
	}

	public void setLocationLost() {
		if (getFrom() != null && !getFrom().isBooth() && livePosition != null)
			setFrom(null,true);
		livePosition = null;
	}

	/**
	 * When the order is reversed, the stored destination is returned as the start; getTo mirrors
	 * this.
	 */
	public RouteMakerPosition getFrom() {
		return defaultFromToOrder?fromPosition:toPosition;
	}

	public void setFrom(RouteMakerPosition from,boolean autoSet) {
		fromLivePosition = autoSet;
		fromPosition = from;
		updateRoute();
	}

	public void setFrom(RouteMakerPosition from) {
		setFrom(from,false);
	}

	public RouteMakerPosition getTo() {
		return defaultFromToOrder?toPosition:fromPosition;
	}

	public void setTo(RouteMakerPosition to) {
		toPosition = to;
		updateRoute();
	}

	/**
	 * Returns an empty string when no destination is set.
	 */
	public String getToBoothId() {
		return getTo() == null ? "" : getTo().getForeignId();
	}

	public FloorElement getToBooth(FloorPlan floorPlan) {
		return getTo()==null || floorPlan==null ? null : floorPlan.getBoothById(getToBoothId());
	}

	public boolean isDefaultFromToOrder() {
		return defaultFromToOrder;
	}

	public void setFromToOrder(boolean defaultFromToOrder) {
		this.defaultFromToOrder = defaultFromToOrder;
		updateRoute();
	}

	/**
	 * Restoring the normal order rebuilds the route once, then clearing the start rebuilds it
	 * again.
	 */
	public void setDefaultSelection() {
		if(!isDefaultFromToOrder()){
			setFromToOrder(true);
		}

		setFrom(null);
	}

	public boolean isFromLivePosition() {
		return fromLivePosition;
	}
}
