package com.syrivel.infrastructure.android.view.opengl;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syrivel.domain.map.utils.PointF;
import com.syrivel.infrastructure.android.utils.MotionEventUtils;

import java.util.EventListener;

/**
 * This class handles pinch (and then move) to allow zooming and moving.
 */
public class FingerGesture extends GestureDetector.SimpleOnGestureListener implements ContinueScroll.ContinueScrollListener {

    /**
     * Minimal distance (in pixel) for dragging. Dragging is considered only
     * if the distance is greater than MIN_DISTANCE_FOR_DRAGGING.
     */
    public static final float MIN_DISTANCE_FOR_DRAGGING = 5;

    /**
     * Mapping (1, 1) through the zoom matrix puts its x scale factor in element 0, because that
     * matrix is only ever given scales. postScale reads currentScale from it.
     */
    private static final float[] ORIGIN = new float[] {1, 1};
    /**
     * The container that receive the touch event.
     */
    private final View context;
    private final FingerGestureListener listener;
    /**
     * Result of mapping ORIGIN through the zoom matrix.
     */
    private final float[] zoomMatrixResult = new float[2];
    private final PointF middlePoint = new PointF();
    private float currentScale = 1f;
    private final PointF dragStartPoint = new PointF();
    private float startDistance;

    private final GestureDetector gestureDetector;
    private boolean isZooming;
    private boolean isDragging;
    private PointF lastDragPoint = null;
    private final ContinueScroll continueScroll;
    private final Matrix savedMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private float minZoom = 0.5f;

    /**
     * Indicates whether a drag event have been raised for the current
     * drag sequence.
     */
    private boolean hasDragged = false;

    /**
     * Listener.
     */
    public interface FingerGestureListener extends EventListener {

        void onZoomStart(float x, PointF point);
        void onScaleChanged(float matrixScale, PointF endPoint);
        void onDragging(float startX, float startY, float endX, float endY);
        void onDragStart(float startX, float startY);
        void onDoubleClick(float endX, float endY);
        void onClick(float endX, float endY);
    }

    /**
     * Constructor.
     * @param context The container that receive the touch event.
     * @param listener The listener to receive result.
     */
    public FingerGesture(View context, FingerGestureListener listener) {
        this.context = context;
        this.listener = listener;
        // Every event seen by processTouchEvent also goes to this detector. The detector calls
        // back onFling, onSingleTapConfirmed and onDoubleTap here.
        gestureDetector = new GestureDetector(context.getContext(), this);
        // ContinueScroll posts itself on this view, so its steps run on the view's UI thread and
        // come back through onOffsetChanged.
        continueScroll = new ContinueScroll(this, context);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // lastDragPoint is non-null only in a sequence that began with one finger and did not
        // become a pinch. Clearing it means only the first fling of a sequence starts a continue
        // scroll.
        if (lastDragPoint != null) {
            continueScroll.init((int) velocityX, (int) velocityY, lastDragPoint.x, lastDragPoint.y);
            context.post(continueScroll);
            lastDragPoint = null;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public void setScale(float value) {
        currentScale = value;
        if (currentScale < minZoom) {
            currentScale = minZoom;
        }
        zoomMatrix.set(savedMatrix);
        zoomMatrix.setScale(value, value);
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void postScale(float scale) {
        // Each move scales the matrix saved at pinch start, so ratios do not compound. For
        // example, a saved scale of 2 with fingers going from 100 px to 150 px apart gives 1.5, so
        // currentScale becomes 3.
        zoomMatrix.set(savedMatrix);
        zoomMatrix.postScale(scale, scale);
        zoomMatrix.mapPoints(zoomMatrixResult, ORIGIN);
        // Same value as the current scale, nothing to do
        if(zoomMatrixResult[0] == currentScale) {
            return;
        }
        currentScale = zoomMatrixResult[0];

        // The clamp applies to currentScale only. zoomMatrix keeps the scale as computed.
        if (currentScale < minZoom) {
            currentScale = minZoom;
        }
    }

    /**
     * Process torch event.
     *
     * @param event Touch event
     * @return True if the gesture has done something over the touch event processing.
     */
    public boolean processTouchEvent(MotionEvent event) {
        //
        // Needs something
        if (event == null) {
            return false;
        }

        //
        // Filter event
        boolean handled = false;
        int eventOfInterest = MotionEventUtils.getFilteredEvent(event);

        //
        // Process the touch event
        switch (eventOfInterest) {
            case MotionEvent.ACTION_DOWN:
                processActionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                processPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                processPointerMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                processPointerUp(event);
                break;
        }

        //
        // Pass the touch event to the single tap/double tap
        gestureDetector.onTouchEvent(event);

        //
        // Tells if the gesture had done something with the touch event
        if (isZooming || isDragging) {
            handled = true;
        }
        return handled;
    }

    /**
     * Standard android event for the first touch.
     * Starts a drag sequence when only one finger is down.
     */
    private void processActionDown(MotionEvent event) {

        //
        // Needs only one pointer
        if (event.getPointerCount() != 1) {
            return;
        }

        // Init the dragging point for the first point
        dragStartPoint.x = event.getX();
        dragStartPoint.y = event.getY();

        //
        // Init the dragging
        lastDragPoint = new PointF();
        isDragging = true;
        hasDragged = false;
    }

    private void processPointerDown(MotionEvent event) {

        //
        // Two pointers needed
        if (event.getPointerCount() != 2) {
            return;
        }

        //
        // User put two fingers on the touchpad
        startDistance = spacing(event);

        //
        // Is the distance between the two fingers enough to zoom? This is to avoid scaling an image due to
        // a too small distance between the two fingers.
        if (startDistance > 10f) {
            midPoint(middlePoint, event);
            listener.onZoomStart(currentScale, middlePoint);

            isZooming = true;
            lastDragPoint = null;
            isDragging = false;

            // Snapshot of the zoom matrix, used as the base of every postScale during this pinch.
            savedMatrix.set(zoomMatrix);
        }
    }

    private void processPointerMove(MotionEvent event) {

        //
        // Calculate the distance between the two points
        if (isZooming) {
            float newDistance = spacing(event);

            //
            // The difference between the two fingers must be enough to zoom
            if (newDistance > 10f) {

                //
                // Scale and notify
                float scale = newDistance / startDistance; // setup the scaling
                midPoint(middlePoint, event);
                postScale(scale);
                listener.onScaleChanged(currentScale, middlePoint);
            }
        }

        //
        // Dragging with one finger
        else if (isDragging) {
            // onDragStart fires once per sequence, at the first move position, not at the down
            // position.
            if (!hasDragged) {
                listener.onDragStart(event.getX(), event.getY());
            }
            lastDragPoint.x = event.getX();
            lastDragPoint.y = event.getY();
            listener.onDragging(dragStartPoint.x, dragStartPoint.y, event.getX(), event.getY());
            hasDragged = true;
        }
    }

    private void processPointerUp(MotionEvent event) {
        // Any finger lift ends both pinch and drag. Moving the remaining finger afterwards does
        // nothing until a new ACTION_DOWN.
        isZooming = false;
        isDragging = false;
    }

    /**
     * Reads pointers 0 and 1. Callers only reach it after spacing found more than 10 px, which
     * needs two pointers.
     */
    private PointF midPoint(PointF point, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2f;
        float y = (event.getY(0) + event.getY(1)) / 2f;
        point.set(x,y);
        return point;
    }

    private float spacing(MotionEvent event) {

        // The user put at least two fingers
        if (event.getPointerCount() < 2) {
            // Returning 0 makes every caller's "greater than 10" check treat the event as too
            // close to zoom.
            return 0.0f;
        }

        //
        // Compute distance
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector confirms a single tap only once a double tap is ruled out, so a double
        // tap never also raises onClick.
        listener.onClick(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleClick(e.getX(), e.getY());
        return true;
    }

    @Override
    public void onOffsetChanged(float absOffsetX, float absOffsetY) {

        //
        // Notify the offset - only if the user is not dragging anymore
        if (!isDragging) {
            listener.onDragging(dragStartPoint.x, dragStartPoint.y, absOffsetX, absOffsetY);
        }
    }
}
