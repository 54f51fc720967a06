package com.syrivel.android.common.timer;

/**
 * A timer that tells whether its minimum interval has passed since it was last restarted.
 */
public interface IntervalTimer {

    boolean isElapsed();

    void restart();

    void purge();
}
