/*
 * Tracks a touch sequence in two pointer slots, active and second, plus their first and last
 * points and the press time. onTouchEvent routes each masked action to a step that updates these
 * slots. ACTION_DOWN resets the slots and seeds the active pointer. A second finger fills the free
 * slot, and when the active finger lifts, the second takes its place. Moves are reported to the
 * subclass before the last points are updated. A subclass that overrides actionDown or actionUp
 * must call the base version, or the pointer ids are never set or cleared.
 */
package com.syrivel.android.map.renderer;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base of the map touch detectors: follows the active pointer and a second pointer through a touch
 * sequence and hands moves to handleSingleTouchMove or handleMultiTouchMove. First and last touch
 * points are kept per pointer; a press held longer than the long-press timeout is a long press.
 */
public abstract class AbstractMultiTouchDetector {

    /**
     * MotionEvent pointer ids are never negative, so -1 marks an empty slot.
     */
    private static final int INVALID_POINTER_ID = -1;

    private int activePointerId = INVALID_POINTER_ID;
    private int secondPointerId = INVALID_POINTER_ID;

    /**
     * The getters hand out these same objects, so callers see later updates through them.
     */
    private final PointF activePointerFirstTouch = new PointF();
    private final PointF activePointerLastTouch = new PointF();
    private final PointF secondPointerFirstTouch = new PointF();
    private final PointF secondPointerLastTouch = new PointF();

    /**
     * Taken from the ACTION_DOWN event; longPress reads it.
     */
    private long downTime;

    public boolean onTouchEvent(final MotionEvent event) {
        // The masked action drops the pointer index bits, so a pointer down or up of any finger
        // reaches the same case.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                actionDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                actionPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                actionMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                actionPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
                actionUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel clears only the ids; the stored points and downTime stay until the next
                // ACTION_DOWN.
                reset();
                break;
            default:
                break;
        }
        return true;
    }

    protected void actionDown(final MotionEvent event) {
        // Resetting first stops ids left by an interrupted sequence from carrying over.
        reset();
        downTime = event.getEventTime();
        activePointerId = event.getPointerId(0);
        activePointerFirstTouch.set(event.getX(0), event.getY(0));
        // Last equals first until the first move, so the first move's step is measured from the
        // press point.
        activePointerLastTouch.set(activePointerFirstTouch);
    }

    protected void actionUp(final MotionEvent event) {
        // The stored points are kept, so a subclass can still read them once the finger lifts.
        activePointerId = INVALID_POINTER_ID;
        secondPointerId = INVALID_POINTER_ID;
    }

    private void actionPointerDown(final MotionEvent event) {
        // Only the first extra finger is tracked; any later ones are ignored while this slot is
        // taken.
        if (secondPointerId != INVALID_POINTER_ID) {
            return;
        }
        // The action index is the finger's position in this event, which can differ from its id.
        final int index = event.getActionIndex();
        secondPointerId = event.getPointerId(index);
        secondPointerFirstTouch.set(event.getX(index), event.getY(index));
        secondPointerLastTouch.set(secondPointerFirstTouch);
    }

    private void actionPointerUp(final MotionEvent event) {
        final int pointerId = event.getPointerId(event.getActionIndex());
        if (pointerId == activePointerId) {
            // The second finger, if any, becomes the active one.
            activePointerId = secondPointerId;
            // Copying the second pointer's points keeps move steps continuous after the swap. With
            // no second finger the id becomes -1, and moves are ignored until the next
            // ACTION_DOWN.
            activePointerFirstTouch.set(secondPointerFirstTouch);
            activePointerLastTouch.set(secondPointerLastTouch);
            secondPointerId = INVALID_POINTER_ID;
        } else if (pointerId == secondPointerId) {
            secondPointerId = INVALID_POINTER_ID;
        }
    }

    private void actionMove(final MotionEvent event) {
        // Pointer indexes can shift between events, so each move looks the pointer up by its id.
        final int index = event.findPointerIndex(activePointerId);
        // Gives -1 when the active pointer is unset, for example after a cancel.
        if (index == -1) {
            return;
        }
        final float x = event.getX(index);
        final float y = event.getY(index);
        final int index2 = secondPointerId == INVALID_POINTER_ID ? -1 : event.findPointerIndex(secondPointerId);
        if (index2 != -1) {
            final float x2 = event.getX(index2);
            final float y2 = event.getY(index2);
            // The handler runs before the last points are updated, so during the call they still
            // hold the previous positions.
            handleMultiTouchMove(x, y, x2, y2);
            secondPointerLastTouch.set(x2, y2);
        } else {
            handleSingleTouchMove(x, y);
        }
        activePointerLastTouch.set(x, y);
    }

    private void reset() {
        activePointerId = INVALID_POINTER_ID;
        secondPointerId = INVALID_POINTER_ID;
    }

    protected abstract void handleSingleTouchMove(float x, float y);

    protected abstract void handleMultiTouchMove(float x, float y, float x2, float y2);

    protected int getActivePointerId() {
        return activePointerId;
    }

    protected boolean twoFingersDown() {
        return secondPointerId != INVALID_POINTER_ID;
    }

    /**
     * True when the press has lasted at least the system long-press timeout (event times are on
     * the uptimeMillis clock).
     */
    protected boolean longPress() {
        // Uses the current clock rather than an event time, so a finger held still counts as a
        // long press without any new event.
        return SystemClock.uptimeMillis() - downTime >= ViewConfiguration.getLongPressTimeout();
    }

    protected PointF getActivePointerFirstTouch() {
        return activePointerFirstTouch;
    }

    protected PointF getActivePointerLastTouch() {
        return activePointerLastTouch;
    }

    protected PointF getSecondPointerFirstTouch() {
        return secondPointerFirstTouch;
    }

    /**
     * For example, (0,0) to (3,4) gives 5.
     */
    public static float distanceBetweenPoints(final float x1, final float y1, final float x2, final float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Signed angle in radians from the second line (x3,y3)-(x4,y4) to the first (x1,y1)-(x2,y2),
     * in -PI..PI.
     */
    protected static double angleBetweenLines(final float x1, final float y1, final float x2, final float y2,
                                              final float x3, final float y3, final float x4, final float y4) {
        // Each line's direction runs from its second point to its first.
        final double angle1 = Math.atan2(y1 - y2, x1 - x2);
        final double angle2 = Math.atan2(y3 - y4, x3 - x4);
        double angle = angle1 - angle2;
        // For example, angle1 = 3 and angle2 = -3 give 6, which is above PI, so it becomes 6 -
        // 2PI, about -0.28.
        if (angle > Math.PI) {
            angle -= 2 * Math.PI;
        } else if (angle < -Math.PI) {
            angle += 2 * Math.PI;
        }
        return angle;
    }

    protected static float clampToBounds(final float min, final float max, final float value) {
        // min is applied last, so when min is greater than max the result is min; clampToBounds(0,
        // 10, 15) gives 10.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Brings an angle difference in degrees back into -180..180, so a crossing of the atan2 edge
     * (179 to -179 gives -358) becomes the small turn it is (2).
     */
    protected static float clampTo360(float angle) {
        // Loops rather than stepping once, so any number of turns is removed: 540 becomes 180, and
        // 180 itself is kept.
        while (angle > 180f) {
            angle -= 360f;
        }
        while (angle < -180f) {
            angle += 360f;
        }
        return angle;
    }
}
