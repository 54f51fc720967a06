/*
 * Interval timer whose start time is kept in edition preferences under the given key: restart
 * stores the current time, isElapsed compares against it, and purge removes it.
 */
package com.syrivel.atouch.infrastructure.android.timer;

import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;

public class SharedPreferenceStoredTimer implements IntervalTimer {

    private final String sharePrefKey;
    private final long expectedTimerMinMillisecond;

    public SharedPreferenceStoredTimer(String sharePrefKey, long expectedTimerMinMillisecond) {
        this.sharePrefKey = sharePrefKey;
        this.expectedTimerMinMillisecond = expectedTimerMinMillisecond;
    }

    @Override
    public boolean isElapsed() {
        long refTs = EditionPreferences.INSTANCE.get().getLong(sharePrefKey, 0);
        // A missing key reads as 0, so before any restart or after purge the timer counts as
        // elapsed. The comparison is strict: with a 60000 ms threshold after a restart at T, it is
        // elapsed only from T+60001.
        return System.currentTimeMillis() - refTs > expectedTimerMinMillisecond;
    }

    @Override
    public void restart() {
        // Reset the time base to now
        EditionPreferences.INSTANCE.get().edit().putLong(sharePrefKey, System.currentTimeMillis()).apply();
    }

    @Override
    public void purge() {
        EditionPreferences.INSTANCE.get().edit().remove(sharePrefKey).apply();
    }
}
