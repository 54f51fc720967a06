/*
 * Turns raw touch callbacks from AbstractMultiTouchDetector into map gestures (tap, long tap,
 * drag, pinch zoom, rotation and two-finger tilt) and reports each to an
 * OnMultitouchGestureListener. Each touch sequence starts in NONE at actionDown. The first
 * qualifying move then fixes one gesture type, and only that gesture's handler runs until the next
 * actionDown. Single-finger moves can only become a drag, while two-finger moves are classified by
 * getDetectedGestureType. Zoom level and tilt percent persist across gestures, change in fixed
 * steps, and are reset only by clear().
 */
package com.syrivel.android.map.renderer;

import android.content.Context;
import android.view.MotionEvent;

import com.syrivel.android.uicomponents.entitylistview.fastscroll.Utils;

public class MultiTouchDetector extends AbstractMultiTouchDetector {

    private final OnMultitouchGestureListener listener;

    private enum GestureType {NONE, DRAG, TILT, ROTATE, ZOOM}

    /**
     * Gesture chosen for the current touch sequence; once it leaves NONE only clearGesture resets
     * it, so one sequence cannot switch from, say, zoom to rotate.
     */
    private GestureType gestureType;

    /**
     * Cumulative zoom level, 1 after clear(); it changes only when onZoom accepts a proposed
     * level.
     */
    private float zoomLevel;

    private float tiltPercent;

    /**
     * Last finger-line angle in degrees; NEGATIVE_INFINITY means no sample yet in this gesture, so
     * the first rotate move only records a baseline.
     */
    private double lastAngle;

    private static final float MIN_ZOOM_LEVEL = 1;
    private static final float MAX_ZOOM_LEVEL = 20;

    private static final float ZOOM_INCREMENT = 0.05f;
    private static final float TILT_INCREMENT_IN_PERCENTS = 4.5f;

    private static final double ROTATION_MIN_ANGLE_DELTA_IN_DEGREES = 1.5;

    private static final double ROTATION_START_THRESHOLD_ANGLE_IN_DEGREES = 10.0;

    private static final int DRAG_START_THRESHOLD_IN_DP = 5;
    private static final int DRAG_MIN_DISTANCE_DELTA_IN_DP = 5;
    private final int DRAG_START_THRESHOLD_IN_PX;
    private final int DRAG_MIN_DISTANCE_DELTA_IN_PX;
    /**
     * Pointer that began the drag; moves reported while a different pointer is active send no
     * onDrag.
     */
    private int originalDragPointerId;
    /**
     * Finger separation at the last zoom step; NEGATIVE_INFINITY means the first zoom move only
     * records a baseline.
     */
    private float lastZoomDistance;


    public interface OnMultitouchGestureListener {
        boolean onZoom(float x, float y, float scale);

        void onRotate(float x, float y, float angle);

        void onTilt(float percent);

        void onTap(float x, float y);

        void onLongTap(float x, float y);

        void onDrag(float x, float y, float deltaX, float deltaY);
    }

    private static final float ZOOM_START_THRESHOLD_IN_DP = 30f;
    private final float ZOOM_START_THRESHOLD_IN_PX;

    private static final float ZOOM_MIN_DELTA_IN_DP = 15f;
    private final float ZOOM_MIN_DELTA_IN_PX;

    private static final float TILT_START_THRESHOLD_IN_DP = 20f;
    private final float TILT_START_THRESHOLD_IN_PX;

    private static final float TILT_MIN_DELTA_IN_DP = 1f;
    private final float TILT_MIN_DELTA_IN_PX;

    // constant for checking if orientation of fingers is vertical (to allow tilt)
    private static final float TILT_START_MAX_VERTICAL_FINGERS_DISTANCE_IN_DP = 55f;
    private final float TILT_START_MAX_VERTICAL_FINGERS_DISTANCE_IN_PX;

    private final boolean zoomEnable = true;
    private final boolean tiltEnable = true;
    private final boolean rotateEnable = true;

    /**
     * Thresholds are declared in dp and converted to pixels once here from the context's
     * resources, so they scale with screen density.
     */
    public MultiTouchDetector(final Context ctx, final OnMultitouchGestureListener listener) {
        this.listener = listener;
        this.clear();

        this.ZOOM_START_THRESHOLD_IN_PX = Utils.DpToPx(ctx.getResources(), ZOOM_START_THRESHOLD_IN_DP);
        this.ZOOM_MIN_DELTA_IN_PX = Utils.DpToPx(ctx.getResources(), ZOOM_MIN_DELTA_IN_DP);
        this.TILT_START_THRESHOLD_IN_PX = Utils.DpToPx(ctx.getResources(), TILT_START_THRESHOLD_IN_DP);
        this.TILT_START_MAX_VERTICAL_FINGERS_DISTANCE_IN_PX = Utils.DpToPx(ctx.getResources(), TILT_START_MAX_VERTICAL_FINGERS_DISTANCE_IN_DP);
        this.TILT_MIN_DELTA_IN_PX = Utils.DpToPx(ctx.getResources(), TILT_MIN_DELTA_IN_DP);
        this.DRAG_START_THRESHOLD_IN_PX = Utils.DpToPx(ctx.getResources(), DRAG_START_THRESHOLD_IN_DP);
        this.DRAG_MIN_DISTANCE_DELTA_IN_PX = Utils.DpToPx(ctx.getResources(), DRAG_MIN_DISTANCE_DELTA_IN_DP);
    }

    public void clear() {
        this.zoomLevel = 1f;
        this.tiltPercent = 0f;
        this.clearGesture();
    }

    /**
     * Resets only per-gesture state; zoomLevel and tiltPercent survive, so the next pinch or tilt
     * continues from the current values.
     */
    private void clearGesture() {
        this.gestureType = GestureType.NONE;
        this.originalDragPointerId = -1;
        this.lastZoomDistance = Float.NEGATIVE_INFINITY;
        this.lastAngle = Double.NEGATIVE_INFINITY;
    }

    @Override
    protected void actionDown(final MotionEvent event) {
        super.actionDown(event);
        // Every new touch sequence starts unclassified, with fresh zoom and rotation baselines.
        this.clearGesture();
    }

    @Override
    protected void actionUp(final MotionEvent event) {
        // A tap is reported only if the sequence never became a gesture and two fingers are not
        // down; longPress() picks long tap over tap. If the active pointer is missing from the
        // event, nothing is reported.
        if (gestureType == GestureType.NONE && !twoFingersDown()) {
            final int index = event.findPointerIndex(getActivePointerId());
            if (index != -1) {
                final float x = event.getX(index);
                final float y = event.getY(index);
                if (longPress()) {
                    listener.onLongTap(x, y);
                } else {
                    listener.onTap(x, y);
                }
            }
        }
        super.actionUp(event);
    }

    @Override
    protected void handleSingleTouchMove(float x, float y) {
        if (gestureType == GestureType.NONE) {
            final float startX = getActivePointerFirstTouch().x;
            final float startY = getActivePointerFirstTouch().y;
            float distance = distanceBetweenPoints(startX, startY, x, y);
            // logic for first drag event start
            if (distance > DRAG_START_THRESHOLD_IN_PX) {
                gestureType = GestureType.DRAG;
                originalDragPointerId = getActivePointerId();
            }
        } else if (gestureType == GestureType.DRAG) {
            if (originalDragPointerId == getActivePointerId()) {
                float lastX = getActivePointerLastTouch().x;
                float lastY = getActivePointerLastTouch().y;
                // Deltas are previous minus current, so they point opposite to the finger: moving
                // from x=100 to x=120 gives deltaX = -20.
                float deltaX = (lastX - x);
                float deltaY = (lastY - y);
                // ignore moves of only a few pixels
                if (Math.abs(deltaX) > DRAG_MIN_DISTANCE_DELTA_IN_PX || Math.abs(deltaY) > DRAG_MIN_DISTANCE_DELTA_IN_PX) {
                    // Both deltas are passed on even when only one axis passed the threshold.
                    listener.onDrag(x, y, deltaX, deltaY);
                }
            }
        }
    }

    @Override
    protected void handleMultiTouchMove(final float x, final float y, final float x2, final float y2) {
        switch (this.gestureType) {
            case NONE:
                // The classifying move triggers no handler; if nothing qualifies the type stays
                // NONE and the next move is classified again.
                this.gestureType = this.getDetectedGestureType(x, y, x2, y2);
                break;
            case ZOOM:
                this.handleZoom(x, y, x2, y2);
                break;
            case ROTATE:
                this.handleRotation(x, y, x2, y2);
                break;
            case TILT:
                this.handleTilt(y);
                break;
            default:
                break;
        }
    }


    /**
     * Checks in priority order rotate, zoom, tilt, against where both fingers first touched.
     * Rotation wins once the finger line has turned more than 10 degrees from its starting
     * direction.
     */
    private MultiTouchDetector.GestureType getDetectedGestureType(final float x, final float y, final float x2, final float y2) {
        MultiTouchDetector.GestureType gestureType = MultiTouchDetector.GestureType.NONE;

        final double angle = Math.toDegrees(angleBetweenLines(
                x, y, x2, y2,
                getActivePointerFirstTouch().x, getActivePointerFirstTouch().y, getSecondPointerFirstTouch().x, getSecondPointerFirstTouch().y));

        if (Math.abs(angle) > ROTATION_START_THRESHOLD_ANGLE_IN_DEGREES) {
            gestureType = MultiTouchDetector.GestureType.ROTATE;
        } else {
            // Zoom starts when the initial separation differs by more than the threshold from the
            // distance between one finger's start point and the other finger's current point,
            // measured both ways, so moving either finger counts.
            final float activePrevTouchDistance = this.distanceBetweenPoints(getActivePointerFirstTouch().x, getActivePointerFirstTouch().y, getSecondPointerFirstTouch().x, getSecondPointerFirstTouch().y);
            final float activeCurrentTouchDistance = this.distanceBetweenPoints(getActivePointerFirstTouch().x, getActivePointerFirstTouch().y, x2, y2);
            final float secondPrevTouchDistance = this.distanceBetweenPoints(getSecondPointerFirstTouch().x, getSecondPointerFirstTouch().y, x, y);

            if (zoomEnable && (Math.abs(activePrevTouchDistance - activeCurrentTouchDistance) > ZOOM_START_THRESHOLD_IN_PX || Math.abs(activePrevTouchDistance - secondPrevTouchDistance) > ZOOM_START_THRESHOLD_IN_PX)) {
                gestureType = MultiTouchDetector.GestureType.ZOOM;
            } else {
                // Tilt needs either finger to have moved vertically beyond the start threshold
                // while the fingers' current heights differ by less than 55 dp, roughly side by
                // side.
                float yActiveDistance = Math.abs(getActivePointerFirstTouch().y - y);
                float ySecondDistance = Math.abs(getSecondPointerFirstTouch().y - y2);
                if (tiltEnable && (yActiveDistance > TILT_START_THRESHOLD_IN_PX || ySecondDistance > TILT_START_THRESHOLD_IN_PX) &&
                        Math.abs(y - y2) < TILT_START_MAX_VERTICAL_FINGERS_DISTANCE_IN_PX) {
                    gestureType = MultiTouchDetector.GestureType.TILT;
                }
            }
        }
        return gestureType;
    }

    private void handleZoom(final float x, final float y, final float x2, final float y2) {
        final float distance = this.distanceBetweenPoints(x, y, x2, y2);

        // After the baseline, each change beyond ZOOM_MIN_DELTA_IN_PX moves one ZOOM_INCREMENT in
        // its direction whatever its size. At level 1.0, spreading from 200 to 230 px (threshold
        // under 30 px) requests 1.05, and pinching requests a level held by clampToBounds within
        // MIN_ZOOM_LEVEL and MAX_ZOOM_LEVEL.
        if (Float.isInfinite(lastZoomDistance)) {
            lastZoomDistance = distance;
        } else if (Math.abs(distance - lastZoomDistance) > ZOOM_MIN_DELTA_IN_PX) {
            float distanceDiff = distance - lastZoomDistance;
            lastZoomDistance = distance;

            final float newZoomLevel = clampToBounds(MIN_ZOOM_LEVEL, MAX_ZOOM_LEVEL, zoomLevel + (distanceDiff >= 0 ? ZOOM_INCREMENT : -ZOOM_INCREMENT));
            // The focus is the fingers' midpoint. zoomLevel is kept only if the listener returns
            // true, but lastZoomDistance has already moved either way.
            if (this.listener.onZoom((x + x2) / 2f, (y + y2) / 2f, newZoomLevel)) {
                this.zoomLevel = newZoomLevel;
            }
        }
    }

    private void handleRotation(final float x, final float y, final float x2, final float y2) {

        // Angle of the line from the second pointer to the active one, in degrees within -180..180
        // as atan2 gives it.
        final double angle = Math.toDegrees(Math.atan2(y - y2, x - x2));

        if (Double.isInfinite(lastAngle)) {
            lastAngle = angle;
        } else if (Math.abs(angle - lastAngle) > ROTATION_MIN_ANGLE_DELTA_IN_DEGREES) {
            final double angleDiff = angle - lastAngle;
            lastAngle = angle;
            this.listener.onRotate((x + x2) / 2f, (y + y2) / 2f, clampTo360((float) angleDiff));
        }
    }

    /**
     * Uses only the active pointer's vertical move since its last touch. Moving up (smaller y)
     * raises tilt 4.5 percent per qualifying move and moving down lowers it, kept within 0..100;
     * from 0, three upward moves give 13.5.
     */
    private void handleTilt(final float y) {
        final float yDiff = getActivePointerLastTouch().y - y;
        if (Math.abs(yDiff) > TILT_MIN_DELTA_IN_PX) {
            final float newTiltPercent = clampToBounds(0f, 100f, this.tiltPercent + (yDiff >= 0 ? TILT_INCREMENT_IN_PERCENTS : -TILT_INCREMENT_IN_PERCENTS));
            this.tiltPercent = newTiltPercent;
            listener.onTilt(newTiltPercent);
        }
    }
}
