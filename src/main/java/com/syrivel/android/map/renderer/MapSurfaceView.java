/*
 * Shows one floor plan at a time and turns touch input into map moves. Each touch event goes to a
 * scale, a gesture and a rotate detector, whose listeners map screen points into space through the
 * renderer and drive the FloorMesh. draw builds the mesh lazily for the current FloorPlan, frames
 * the route or destination once per floor, and posts floor-change completion to the listener.
 * Origin and destination go through SelectedRoute and RouteMaker, and choosing one on another
 * floor switches floors via updateFloorGeometry.
 */
package com.syrivel.android.map.renderer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.android.map.floorplan.loader.CompiledShapeBounds;
import com.syrivel.android.map.floorplan.route.RouteMaker;
import com.syrivel.android.map.floorplan.route.RouteMakerPosition;
import com.syrivel.android.map.floorplan.route.wayfinder.FloorPath;
import com.syrivel.android.map.renderer.gl.GLClickableBitmapMarker;
import com.syrivel.android.map.renderer.gl.GLProgramProvider;
import com.syrivel.android.map.renderer.providers.BoothUserDataProvider;
import com.syrivel.android.map.selection.FloorPlanSelector;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.domain.entity.SharedLocation;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MapSurfaceView extends AbstractMapSurfaceView {

	public interface OnMapSurfaceViewListener extends RouteMaker.OnRouteMakerListener {
		void onBoothSelected(FloorElement booth, boolean longTap);

		void onDistanceToDestinationChanged(GeolocationPosition position);

		void onUserMapScroll();

		void onBeginChangeFloorPlan();

		void onFinishChangeFloorPlan();

	}

	/**
	 * Holds the floor ids already auto-framed for the current route. draw fills it, and each
	 * change of origin, destination or order clears it so the new route is framed again.
	 */
	private final HashMap<String, Boolean> centerRouteInFloor = new HashMap<String, Boolean>();
	private BoothUserDataProvider boothUserDataProvider;

	public boolean navigationMode;
	private static final float MAX_TILT_ANGLE = 55f;
	private static final float FIT_ROUTE_PERCENT_RATIO = .65f;

	private GestureDetectorCompat mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;
	private RotateTouchDetector mRotateGestureDetector;

	private RouteMaker routeMaker;
	private PointF screenToRoute, screenToWorld;
	private FloorPlan floorPlan = null;
	private boolean floorChanged = false;
	private float tiltPercentBeforeAnimation;

	private final ConcurrentHashMap<String, String> relatedBooths = new ConcurrentHashMap<String, String>();

	private FloorMesh floorMesh = null;
	protected SelectedRoute selectedRoute;
	private OnMapSurfaceViewListener listener;
	private FloorPlanSelector.OnFloorPlanSelectorListener floorPlanSelectorListener;

	public MapSurfaceView(Context context) {
		this(context, null);
	}

	public MapSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mScaleGestureDetector = new ScaleGestureDetector(getContext(), mScaleGestureListener);
		mGestureDetector = new GestureDetectorCompat(getContext(), mGestureListener);
		mRotateGestureDetector = new RotateTouchDetector(getContext(), mRotateGestureListener);

		// A floor picker choice counts as a user scroll before the chosen floor loads. The
		// listener is used here without a check, so setListener must come first.
		floorPlanSelectorListener = floorplanName -> {
			listener.onUserMapScroll();
			updateFloorGeometry(floorplanName);
		};

		// Route changes reach the mesh only while a listener is set. When a mesh exists, route
		// geometry is rebuilt before the redraw.
		routeMaker = new RouteMaker(getFloorPlanRepository(), routeMaker -> {
			if (listener != null) {
				listener.onRouteChanged(routeMaker);
				if (floorMesh != null) {
					floorMesh.updateRouteGeometry();
					requestRender();
				}
			}
		});
		selectedRoute = new SelectedRoute(routeMaker, getContext());
	}

	public void setListener(OnMapSurfaceViewListener listener) {
		this.listener = listener;
	}

	public MapRenderer getRenderer() {
		return renderer;
	}

	public RouteMaker getRouteMaker() {
		return routeMaker;
	}

	/**
	 * Distance updates go out only in navigation mode with a destination. On the first fix a
	 * different floor is loaded, which needs floorPlan already set.
	 */
	public void setLocation(GeolocationPosition position, boolean firstTime) {
		selectedRoute.setLivePosition(position, navigationMode);
		if (selectedRoute.getTo() != null && navigationMode) {
			listener.onDistanceToDestinationChanged(position);
		}

		if (firstTime && !position.getFloorplan().equals(floorPlan.getFloorId())) {
			updateFloorGeometry(position.getFloorplan());
		}

		if (null != floorMesh) {
			floorMesh.setLocation(position, firstTime);
			requestRender();
		}
	}

	public void setLocationLost() {
		if (null != floorMesh) {
			floorMesh.setLocationLost();
		}
		selectedRoute.setLocationLost();
		requestRender();

	}

	public FloorElement getDestinationBooth() {
		if (null != selectedRoute.getTo()) {
			return floorPlan.getBoothById(selectedRoute.getTo().getForeignId());
		} else {
			return null;
		}
	}

	public void stopAutoFollow() {
		if (floorMesh != null) {
			floorMesh.stopAutoFollow();
			requestRender();
		}
	}

	public FloorPlanSelector.OnFloorPlanSelectorListener getFloorPlanSelectorListener() {
		return floorPlanSelectorListener;
	}

	public void destroy() {
		if (floorMesh != null) {
			floorMesh.destroy();
			floorMesh = null;
		}

		GLProgramProvider.destroy();
	}

	@Override
	protected void draw(boolean contextLost) {
		// A lost context leaves the mesh and GL programs stale, so both are released here and the
		// mesh is rebuilt just below from the current plan.
		if (contextLost) {
			destroy();
		}

		// If no floor plan could be loaded, still notify that the plan change is finished
		if (floorPlan == null) { uiNotifyFinishChangeFloorPlan(); }

		if (floorMesh == null && floorPlan != null) {
			floorMesh = FloorMesh.getInstance(this, floorPlan);
			uiNotifyFinishChangeFloorPlan();
		}

		// Runs once per floor until centerRouteInFloor is cleared. A route that doesn't start at
		// the live position is zoomed to fit; otherwise a set destination is centred.
		if (floorPlan != null) {
			FloorPath route = routeMaker.getRouteFor(floorPlan);
			Boolean centerRouteHere = centerRouteInFloor.get(floorPlan.getFloorId());
			if (route != null && !selectedRoute.isFromLivePosition() && null == centerRouteHere) {
				centerRouteInFloor.put(floorPlan.getFloorId(), true);
				zoomToCurrentFloorPath();
			} else if (null != getToBoothCenter() && null == centerRouteHere) {
				centerRouteInFloor.put(floorPlan.getFloorId(), true);
				floorMesh.centerMapAt(-getToBoothCenter().x, -getToBoothCenter().y, false);
			}
		}

		// updateFloorGeometry sets this flag, so each floor switch is reported finished on the
		// next frame even when the mesh already exists.
		if (floorChanged) {
			floorChanged = false;
			uiNotifyFinishChangeFloorPlan();
		}

		if (floorMesh != null && floorPlan != null) {
			floorMesh.draw();
		}
	}

	/**
	 * post queues the callback on the view's UI thread, so the listener is not called directly
	 * from draw.
	 */
	private void uiNotifyFinishChangeFloorPlan() {
		post(() -> {
			if (listener != null) {
				listener.onFinishChangeFloorPlan();
			}
		});
	}

	private final RotateTouchDetector.OnMultitouchGestureListener mRotateGestureListener = new RotateTouchDetector.OnMultitouchGestureListener() {

		@Override
		public void onDrag(float x, float y, float deltaX, float deltaY) {

		}

		@Override
		public void onTap(float x, float y) {
			doOnTap(x, y, false);
		}

		@Override
		public void onLongTap(float x, float y) {
			doOnTap(x, y, true);
		}

		// Rotation pivots on the gesture focus projected onto the map plane, and the angle is
		// negated before it reaches the mesh.
		@Override
		public void onRotate(float focusX, float focusY, float angle) {
			if (floorMesh != null) {
				PointF spaceFocus = renderer.screenToSpace(renderer.getViewMatrix(), focusX, focusY);
				floorMesh.setRotationAngle(-angle, spaceFocus.x, spaceFocus.y);
				if (null != listener) {
					listener.onUserMapScroll();
				}
				requestRender();
			}

		}
	};

	private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (floorMesh != null) {
				// Both ends of the move are projected with the mesh's click-test matrix, so the
				// delta is in map units. The listener call and redraw follow only when
				// updateDragTo accepts the move.
				PointF worldStart = renderer.screenToSpace(floorMesh.clickTestMatrix, e1.getX(), e1.getY());
				PointF worldEnd = renderer.screenToSpace(floorMesh.clickTestMatrix, e1.getX() + distanceX, e1.getY() + distanceY);

				float deltaX = worldStart.x - worldEnd.x;
				float deltaY = worldStart.y - worldEnd.y;
				if (floorMesh.updateDragTo(deltaX, deltaY)) {
					if (null != listener) {
						listener.onUserMapScroll();
					}
					requestRender();
				}
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return true;
		}
	};

	private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

		private float lastSpan;

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float span = detector.getCurrentSpan();
			// The factor is relative to the last accepted span: a lastSpan of 200 and a span of
			// 300 give 1.5. lastSpan moves only when setScale accepts, so rejected steps add up
			// into the next attempt. The > 0 test drops the NaN from 0/0.
			float scaleFactor = span / lastSpan;

			float focusX = detector.getFocusX();
			float focusY = detector.getFocusY();

			if (floorMesh != null && scaleFactor > 0) {
				PointF spaceFocus = renderer.screenToSpace(renderer.getViewMatrix(), focusX, focusY);
				if (floorMesh.setScale(scaleFactor, spaceFocus.x, spaceFocus.y)) {
					requestRender();
					lastSpan = span;
				}
			}

			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Seeds the baseline so the first onScale compares against the span at gesture start.
			lastSpan = detector.getCurrentSpan();
			return true;
		}
	};

	/**
	 * Measures the world extent of the full width and the top 60% of the height from the top-left
	 * corner. It is computed once and cached, so later size changes don't alter it.
	 */
	public PointF screenToWorldSize() {
		if (this.screenToWorld == null) {
			PointF worldZeroPoint = renderer.screenToSpace(renderer.getViewMatrix(), 0, 0);
			PointF worldSizePoint = renderer.screenToSpace(renderer.getViewMatrix(), getWidth(), getHeight() * .6f);
			this.screenToWorld = new PointF(worldSizePoint.x - worldZeroPoint.x, worldSizePoint.y - worldZeroPoint.y);
		}
		return this.screenToWorld;
	}

	public PointF screenToRouteSize() {
		if (this.screenToRoute == null) {
			PointF worldZeroPoint = renderer.screenToSpace(renderer.getViewMatrix(), 0, 0);
			// Like screenToWorldSize, but the height leaves out 1.8 bottom-sheet peek heights;
			// zoomToCurrentFloorPath uses it as the area a route must fit.
			PointF worldSizePoint = renderer.screenToSpace(renderer.getViewMatrix(), getWidth(), getHeight() - (getResources().getDimensionPixelSize(R.dimen.bottom_sheet_first_peek_height) * 1.8f));
			this.screenToRoute = new PointF(worldSizePoint.x - worldZeroPoint.x, worldSizePoint.y - worldZeroPoint.y);
		}
		return this.screenToRoute;
	}

	/**
	 * Taps are ignored in navigation mode. A marker under the finger wins and ends the tap;
	 * otherwise any booth there is reported with the long-tap flag, and the map redraws.
	 */
	private void doOnTap(float screenFocusX, float screenFocusY, boolean longTap) {
		if (null != floorMesh && !navigationMode) {
			GLClickableBitmapMarker clickedMarker = floorMesh.getMarkerFromPoint(renderer, screenFocusX, screenFocusY);
			if (clickedMarker != null) {
				clickedMarker.onClick();
				return;
			} else {

				FloorElement clickedBooth = floorMesh.getBoothFromPoint(renderer, screenFocusX, screenFocusY);
				if (null != clickedBooth) {
					if (null != this.listener) {
						this.listener.onBoothSelected(clickedBooth, longTap);
					}
				}
				requestRender();
			}
		}
	}

	private void doOnTilt(float tiltPercent) {
		if (null != floorMesh) {
			// Percent 0–100 maps linearly to 0…-55 degrees, so 50% gives -27.5.
			floorMesh.setTiltAngle(-MAX_TILT_ANGLE * tiltPercent / 100f);
			requestRender();
		}
	}

	public ConcurrentHashMap<String, String> getRelatedBooths() {
		return relatedBooths;
	}

	public void setRelatedBooths(HashMap<String, String> relatedBooths) {
		this.relatedBooths.clear();
		if (relatedBooths != null) {
			this.relatedBooths.putAll(relatedBooths);
		}
		requestRender();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each detector call sits first in its expression, so all three see every event even after
		// one consumes it. The superclass gets the event only if none did.
		boolean retVal = mScaleGestureDetector.onTouchEvent(event);
		retVal = mGestureDetector.onTouchEvent(event) || retVal;
		retVal = mRotateGestureDetector.onTouchEvent(event) || retVal;

		return retVal || super.onTouchEvent(event);
	}

	public void updateFloorGeometry(String floorId) {
		onPause();

		if (null != listener) {
			listener.onBeginChangeFloorPlan();
		}

		// An unknown id falls back to the default floor. Booth user data is then reloaded for it,
		// and floorChanged makes the next draw report completion.
		floorPlan = getFloorPlanRepository().getFloor(floorId);

		if (floorPlan == null) {
			floorPlan = getFloorPlanRepository().getDefaultFloor();
		}

		getBoothUserDataProvider().loadFromDatabase(floorPlan);
		floorChanged = true;

		onResume();
		requestRender();
	}

	public String getFloorId() {
		// Returns an empty string while no floor is loaded.
		return floorPlan != null ? floorPlan.getFloorId() : "";
	}

	private void zoomToCurrentFloorPath() {
		if (floorMesh != null) {
			FloorPath route = routeMaker.getRouteFor(floorPlan);
			if (route != null) {
				CompiledShapeBounds bounds = route.getBounds();
				// Fits the route bounds into the screenToRouteSize area at 65%. An area of 4×3 and
				// a route of 2×1 give scales 2 and 3, so the minimum of 2 becomes 1.3. Tilt and
				// rotation are reset first so the fit applies to a flat, unrotated view.
				float width = bounds.right - bounds.left;
				float height = bounds.bottom - bounds.top;
				float centerX = bounds.left + width / 2;
				float centerY = bounds.top + height / 2;

				PointF areaToFit = screenToRouteSize();

				float widthNewScale = areaToFit.x / width;
				float heightNewScale = areaToFit.y / height;
				float newScale = Math.min(widthNewScale, heightNewScale) * FIT_ROUTE_PERCENT_RATIO;
				floorMesh.setTiltAngle(0f);
				floorMesh.setRotationAngle(0f, 0, 0);
				floorMesh.setFinalScale(newScale);
				floorMesh.centerMapAt(-centerX, -centerY, false);
			}
		}
	}

	public void setElementFrom(FloorElement booth) {
		selectedRoute.setFrom(new RouteMakerPosition(booth));
		// The floor switches only when a route already exists and the origin lies on another
		// floor; the framing flags are cleared either way.
		if (!routeMaker.isEmpty() && !selectedRoute.getFrom().isSameFloorPlan(floorPlan.getFloorId())) {
			updateFloorGeometry(selectedRoute.getFrom().getFloorId());
		}
		this.centerRouteInFloor.clear();
	}

	public void setElementTo(FloorElement booth) {
		setElementTo(new RouteMakerPosition(booth));
	}

	public void setElementTo(SharedLocation sharedLocation) {
		String floorPlanName = sharedLocation.getPosition().getFloorplanName();
		FloorPlan floorPlan = getFloorPlanRepository().getFloor(floorPlanName);
		// Shared x and y are multiplied by 0.3924 and divided by the floor's vertex scale ratio,
		// so the named floor must exist in the repository.
		PointF pointF = new PointF(sharedLocation.getPosition().getX() * 0.3924f / floorPlan.getVertexScaleRatio(), sharedLocation.getPosition().getY() * 0.3924f / floorPlan.getVertexScaleRatio());
		RouteMakerPosition destination = new RouteMakerPosition(pointF, floorPlanName);
		setElementTo(destination);
	}

	public void setElementToWithRatio(SharedLocation sharedLocation, float vertexRatio) {
		String floorPlanName = sharedLocation.getPosition().getFloorplanName();
		FloorPlan floorPlan = getFloorPlanRepository().getFloor(floorPlanName);
		// Uses the same conversion, with a factor the caller supplies instead of the fixed one.
		PointF pointF = new PointF(sharedLocation.getPosition().getX() * vertexRatio / floorPlan.getVertexScaleRatio(), sharedLocation.getPosition().getY() * vertexRatio / floorPlan.getVertexScaleRatio());
		RouteMakerPosition destination = new RouteMakerPosition(pointF, floorPlanName);
		setElementTo(destination);
	}

	public void setElementTo(RouteMakerPosition position) {
		// Related booths reset for each new destination. If SelectedRoute ends up with none,
		// nothing else happens; otherwise framing flags clear and the destination's floor loads,
		// or the current floor just redraws.
		setRelatedBooths(null);
		selectedRoute.setTo(position);
		if (selectedRoute.getTo() == null) { return; }
		this.centerRouteInFloor.clear();
		if (!selectedRoute.getTo().isSameFloorPlan(floorPlan.getFloorId())) {
			updateFloorGeometry(selectedRoute.getTo().getFloorId());
		} else {
			requestRender();
		}
	}

	public String getToBoothId() {
		return selectedRoute.getToBoothId();
	}

	public RouteMakerPosition getToBoothCenter() {
		return selectedRoute.getTo();
	}

	public RouteMakerPosition getPositionFrom() {
		return selectedRoute.getFrom();
	}

	/**
	 * Clearing the flags lets the reversed route be framed again on the next frame.
	 */
	public void swapFromTo(boolean originalOrder) {
		this.centerRouteInFloor.clear();
		selectedRoute.setFromToOrder(originalOrder);
	}

	public void resetRoute() {
		// Re-applying the restored destination loads its floor if needed and redraws.
		this.selectedRoute.setDefaultSelection();
		if (selectedRoute.getTo() != null) {
			setElementTo(selectedRoute.getTo());
		}
	}

	public void clearFromTo() {
		selectedRoute.setFrom(null);
		clearElementTo();
		selectedRoute.setDefaultSelection();
	}

	public void clearElementFrom() {
		selectedRoute.setFrom(null);
	}

	public void clearElementTo() {
		setRelatedBooths(null);
		selectedRoute.setTo(null);
	}

	public boolean isOriginalFromToOrder() {
		return selectedRoute.isDefaultFromToOrder();
	}

	public BoothUserDataProvider getBoothUserDataProvider() {
		if (null == this.boothUserDataProvider) {
			boothUserDataProvider = new BoothUserDataProvider(getContext());
		}
		return this.boothUserDataProvider;
	}

	public void updateBoothUserData(){
		getBoothUserDataProvider().loadFromDatabase(floorPlan);
		requestRender();
	}

	public void enableNavigationMode(boolean enable) {
		this.navigationMode = enable;
		// The current tilt, read from the rotate detector, is where the animation starts.
		float tilt = mRotateGestureDetector.getTiltPercent();
		animateToNavigationMode(tilt, enable);
		getDestinationBooth();
	}

	void animateToNavigationMode(float tiltPercent, boolean enable) {
		// Enabling stores the current tilt and animates up to 100%; disabling animates from 100%
		// back to the stored tilt.
		if (enable) {
			tiltPercentBeforeAnimation = tiltPercent;
		}
		if (enable) {
			animateTilt(enable, tiltPercent, 100f);
		} else {
			animateTilt(enable, 100f, tiltPercentBeforeAnimation);
		}

	}

	public void animateTilt(boolean enable, float min, float max) {
		// Over 1500 ms the value is rebuilt from the animated fraction: enabling climbs from min
		// and disabling descends from min. Going from 100 back to 30 makes diff 70, so halfway
		// gives 100 − 35 = 65%.
		final float diff = Math.abs(max - min);
		ValueAnimator animator = ValueAnimator.ofFloat(min, max);
		animator.setDuration(1500);
		animator.addUpdateListener(valueAnimator -> {
			if (enable) {
				doOnTilt(min + valueAnimator.getAnimatedFraction() * diff);
			} else {
				doOnTilt(min - valueAnimator.getAnimatedFraction() * diff);
			}
		});
		animator.start();
	}

	public FloorPlan getFloorPlan() {
		return floorPlan;
	}
}
