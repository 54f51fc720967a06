/*
 * Builds the interval timer that gates edition package downloads. The cooldown comes from the
 * current edition's show-data query for the package sync entry, with the integer resource default
 * passed as the fallback. It is narrowed with intValue and given to a timer stored under this
 * class's own key.
 */
package com.syrivel.android.updater.factory;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.common.timer.IntervalTimer;
import com.syrivel.atouch.infrastructure.android.timer.TimerFactory;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

public class PackageUpdateTimerFactory {

    private static final String UPDATE_TIMER_PREF_KEY = "com.syrivel.updater.infrastructure.interceptor.UpdaterIntentDecorator.PACKAGE_UPDATE_TIMER_PREF_KEY";

    public static IntervalTimer createUpdaterTimer(Context context) {
        int defaultCooldown = context.getResources().getInteger(R.integer.cooldown_default);
        Long cooldown = CurrentEditionQueryFactory
                .INSTANCE
                .buildShowDataQuery(R.string.sql_package_sync)
                .execForLong(defaultCooldown);
        return TimerFactory.createSharedPrefTimer(UPDATE_TIMER_PREF_KEY, cooldown.intValue());
    }
}
