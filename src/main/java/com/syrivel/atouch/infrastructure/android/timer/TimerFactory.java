package com.syrivel.atouch.infrastructure.android.timer;

import com.syrivel.android.common.timer.IntervalTimer;

/**
 * Builds the interval timers used by the updater and the location statistics.
 */
public class TimerFactory {

    /**
     * @param sharePrefKey                the preference key that stores the timer's start time
     * @param expectedTimerMinMillisecond the minimum duration, in milliseconds, before the timer is elapsed
     */
    public static IntervalTimer createSharedPrefTimer(String sharePrefKey, long expectedTimerMinMillisecond) {
        return new SharedPreferenceStoredTimer(sharePrefKey, expectedTimerMinMillisecond);
    }
}
