package com.syrivel.infrastructure.android.utils;

import android.view.MotionEvent;

/**
 * Touch event helpers.
 */
public final class MotionEventUtils {

    private MotionEventUtils() {
    }

    /**
     * The event's action without its pointer index bits, so a second finger touching down reads
     * as ACTION_POINTER_DOWN whatever its index.
     */
    public static int getFilteredEvent(MotionEvent event) {
        return event.getAction() & MotionEvent.ACTION_MASK;
    }
}
