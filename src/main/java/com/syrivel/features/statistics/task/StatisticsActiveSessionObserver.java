/*
 * Counts visible activities from Otto bus start and stop events and resets the statistic session
 * properties whenever the first activity becomes visible. It also sends a single first-startup
 * statistic when app loading finishes. registerTo must run before any event arrives, because it
 * reads the first-launch flag, resets the properties and only then registers on the bus. The
 * session time provider is told of every resume and pause, and it calls back into the same reset
 * when it reports that a user session has ended.
 */
package com.syrivel.features.statistics.task;

import android.content.Context;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnFinishLoadingAppEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.sharedpreferences.repository.ApplicationPreferences;
import com.syrivel.sharedpreferences.repository.DevicePreferences;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.provider.StatisticsActiveSessionTimeProvider;
import com.syrivel.statistics.domain.repository.StatisticRepository;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public class StatisticsActiveSessionObserver implements ApplicationEventListener {
    /**
     * Read once in init from the first-launch preference and cleared on first use, so
     * FIRST_STARTUP goes out at most once per registration.
     */
    private boolean firstLaunchStatPending;
    private int currentShowingActivityCount = 0;
    /**
     * Callback handed to the session time provider; the ended session argument is ignored and the
     * properties are simply reset.
     */
    private final StatisticsActiveSessionTimeProvider.OnUserSessionEnd mUserSessionEnded = session -> resetStatisticSession();
    private final StatisticsActiveSessionTimeProvider sessionHelper = new StatisticsActiveSessionTimeProvider(mUserSessionEnded);

    @Subscribe
    public void onStartEvent(OnStartEvent onStartEvent) {
        // A count of zero means no activity was visible, as on a cold start or a return from the
        // background, so the properties are refreshed before this activity is counted.
        if (currentShowingActivityCount == 0) {
            resetStatisticSession();
        }
        // Saturates at Integer.MAX_VALUE instead of wrapping to a negative count.
        if (currentShowingActivityCount < Integer.MAX_VALUE) {
            currentShowingActivityCount++;
        }
        sessionHelper.onActivityResumed();
    }

    @Subscribe
    public void onStopEvent(OnStopEvent appBackgroundEvent) {
        // Never drops below zero, so an unmatched stop cannot stop the next start from resetting
        // the session.
        if (currentShowingActivityCount > 0) {
            currentShowingActivityCount--;
        }
        sessionHelper.onActivityPaused();
    }

    @Subscribe
    public void onFinishLoadingAppEvent(OnFinishLoadingAppEvent onFinishLoadingAppEvent) {
        sendStatsOnFinishLoadingAppEvent();
    }

    private void sendStatsOnFinishLoadingAppEvent() {
        if (firstLaunchStatPending) {
            // Cleared before the UDID check, so a missing or empty UDID also uses up the pending
            // flag and the statistic is not retried.
            firstLaunchStatPending = false;
            final String udid = DevicePreferences.INSTANCE.getUuid();

            if (StringUtils.isNotNullAndNotEmpty(udid)) {
                StatisticRepository.INSTANCE.send(StatisticEvents.FIRST_STARTUP, "UDID", udid);
            } else {
                Timber.d("UDID is not available");
            }
        }
    }

    private void resetStatisticSession() {
        StatisticRepository.INSTANCE.setProperties();
    }

    private void init() {
        firstLaunchStatPending = ApplicationPreferences.INSTANCE.getFirstLaunch();
        resetStatisticSession();
    }

    @Override
    public void registerTo(Context context) {
        // init runs before registration so the flag and the properties are ready before any
        // handler can fire.
        init();
        BaseEventBus.register(this);
    }
}
