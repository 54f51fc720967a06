/*
 * Reports taps, long taps, drags and two-finger rotation to its own listener, with no zoom or tilt
 * handling. Each touch sequence starts in NONE at actionDown. A single-finger move past the drag
 * threshold becomes a drag, and a two-finger move whose finger line turns more than 5 degrees
 * becomes a rotation. Whether rotation events are sent is read from the map configuration once,
 * when the detector is created.
 */
package com.syrivel.android.map.renderer;

import android.content.Context;
import android.view.MotionEvent;

import com.syrivel.android.uicomponents.entitylistview.fastscroll.Utils;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;

public class RotateTouchDetector extends AbstractMultiTouchDetector {

    private final OnMultitouchGestureListener listener;

    private enum GestureType {NONE, DRAG, TILT, ROTATE, ZOOM}

    private GestureType gestureType;

    private float tiltPercent;

    private double lastAngle;

    /**
     * Rotation starts after 5 degrees of turn and then reports each change over 0.5 degrees.
     */
    private static final double ROTATION_MIN_ANGLE_DELTA_IN_DEGREES = 0.5;

    private static final double ROTATION_START_THRESHOLD_ANGLE_IN_DEGREES = 5.0;

    private static final int DRAG_START_THRESHOLD_IN_DP = 5;
    private static final int DRAG_MIN_DISTANCE_DELTA_IN_DP = 5;
    private final int DRAG_START_THRESHOLD_IN_PX;
    private final int DRAG_MIN_DISTANCE_DELTA_IN_PX;
    private int originalDragPointerId;

    /**
     * Read once per instance during field initialization, before the constructor body runs; a
     * later configuration change does not affect an existing detector.
     */
    private final boolean rotateEnable = ConfigurationRepository.INSTANCE.getMapConfigurationProvider().getCurrentConfig().getRotationEnabled();

    public interface OnMultitouchGestureListener {
        void onRotate(float x, float y, float angle);
        void onTap(float x, float y);
        void onLongTap(float x, float y);
        void onDrag(float x, float y, float deltaX, float deltaY);
    }

    public RotateTouchDetector(final Context ctx, final RotateTouchDetector.OnMultitouchGestureListener listener) {
        this.listener = listener;
        this.clear();
        this.DRAG_START_THRESHOLD_IN_PX = Utils.DpToPx(ctx.getResources(), DRAG_START_THRESHOLD_IN_DP);
        this.DRAG_MIN_DISTANCE_DELTA_IN_PX = Utils.DpToPx(ctx.getResources(), DRAG_MIN_DISTANCE_DELTA_IN_DP);
    }

    public void clear() {
        this.tiltPercent = 0f;
        this.clearGesture();
    }

    private void clearGesture() {
        this.gestureType = GestureType.NONE;
        this.originalDragPointerId = -1;
        this.lastAngle = Double.NEGATIVE_INFINITY;
    }

    @Override
    protected void actionDown(final MotionEvent event) {
        super.actionDown(event);
        this.clearGesture();
    }

    @Override
    protected void actionUp(final MotionEvent event) {
        // A two-finger move that turned past the start angle leaves the type at ROTATE even when
        // rotation is disabled, so lifting afterwards reports no tap.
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
        // A threshold-crossing move only switches to DRAG. Later moves of the original pointer
        // send onDrag with previous-minus-current deltas when either axis moves more than
        // DRAG_MIN_DISTANCE_DELTA_IN_PX.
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
                float deltaX = (lastX - x);
                float deltaY = (lastY - y);
                // ignore moves of only a few pixels
                if (Math.abs(deltaX) > DRAG_MIN_DISTANCE_DELTA_IN_PX || Math.abs(deltaY) > DRAG_MIN_DISTANCE_DELTA_IN_PX) {
                    listener.onDrag(x, y, deltaX, deltaY);
                }
            }
        }
    }

    @Override
    protected void handleMultiTouchMove(final float x, final float y, final float x2, final float y2) {
        // Only NONE and ROTATE lead anywhere; once a sequence is a DRAG, two-finger moves are
        // ignored.
        switch (this.gestureType) {
            case NONE:
                this.gestureType = this.getDetectedGestureType(x, y, x2, y2);
                break;
            case ROTATE:
                if(rotateEnable)
                    this.handleRotation(x, y, x2, y2);
                break;
            default:
                break;
        }
    }


    /**
     * Compares the current finger line with the line through both first touch points; up to 5
     * degrees stays NONE and is checked again on the next move.
     */
    private RotateTouchDetector.GestureType getDetectedGestureType(final float x, final float y, final float x2, final float y2) {
        RotateTouchDetector.GestureType gestureType = RotateTouchDetector.GestureType.NONE;

        final double angle = Math.toDegrees(angleBetweenLines(
                x, y, x2, y2,
                getActivePointerFirstTouch().x, getActivePointerFirstTouch().y, getSecondPointerFirstTouch().x, getSecondPointerFirstTouch().y));

        if (Math.abs(angle) > ROTATION_START_THRESHOLD_ANGLE_IN_DEGREES) {
            gestureType = RotateTouchDetector.GestureType.ROTATE;
        }

        return gestureType;
    }


    private void handleRotation(final float x, final float y, final float x2, final float y2) {

        if (!rotateEnable)
            return;

        final double angle = Math.toDegrees(Math.atan2(y - y2, x - x2));

        // The first sample after actionDown sets the baseline. Going from 90 to 90.7 degrees then
        // reports 0.7 through clampTo360 at the fingers' midpoint, while 90.3 is held back until
        // the change exceeds 0.5.
        if (Double.isInfinite(lastAngle)) {
            lastAngle = angle;
        } else if (Math.abs(angle - lastAngle) > ROTATION_MIN_ANGLE_DELTA_IN_DEGREES) {
            final double angleDiff = angle - lastAngle;
            lastAngle = angle;
            this.listener.onRotate((x + x2) / 2f, (y + y2) / 2f, clampTo360((float) angleDiff));
        }
    }

    protected float getTiltPercent() {
        return this.tiltPercent;
    }
}
