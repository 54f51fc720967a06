/*
 * Sends OPEN_PAGE statistics that carry the previous page as their origin, using a stack of
 * visited page and slide ids with "Application" at the bottom. Otto bus events drive it: start and
 * stop count visible activities, page and slide opens are recorded, and permission changes are
 * forwarded as their own statistic. On a return from the background, the last page is sent again
 * with "Application" as its origin, and a flag suppresses the duplicate open event for that page
 * that follows. The stack is reset to its base once it grows past 20 entries.
 */
package com.syrivel.features.statistics.task;

import android.content.Context;
import android.text.TextUtils;

import com.syrivel.atouch.infrastructure.android.AppState;
import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnOpenPageEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnOpenSlideEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnPermissionStateChangeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;
import com.squareup.otto.Subscribe;

import java.util.Stack;

import timber.log.Timber;

public class StatisticsOpenSlideEventsObserver implements ApplicationEventListener {
    private int currentShowingActivityCount = 0;
    /**
     * Set in onStartEvent on a return from the background and cleared by the first open event that
     * names a different page.
     */
    private boolean isPageFromBackground = false;
    private final Stack<String> historyOfSlidesAndPages = new Stack<>();
    /**
     * Parameter of the last page sent, reused when that page is sent again after a return from the
     * background.
     */
    private String tempParameterId = "";

    @Override
    public void registerTo(Context context) {
        BaseEventBus.register(this);
        // Base origin reported for the first page.
        historyOfSlidesAndPages.add("Application");
    }

    @Subscribe
    public void onStartEvent(OnStartEvent onStartEvent) {
        if (currentShowingActivityCount < Integer.MAX_VALUE) {
            currentShowingActivityCount++;
        }
        // The first visible activity with history recorded means a return from the background. The
        // last page is sent again from "Application". Page and slide events for that same page are
        // ignored until another page or slide opens.
        isPageFromBackground = currentShowingActivityCount == 1 && historyOfSlidesAndPages.size() > 1;
        if (isPageFromBackground) {
            // Read before clearHistory because clearing leaves only "Application". After the send
            // the stack is [Application, pageId], so isReplayOfBackgroundPage compares against
            // that same id.
            final String pageId = historyOfSlidesAndPages.lastElement();
            clearHistory();
            sendStatsOnOpenPageEvents(pageId, tempParameterId);
        }
    }

    @Subscribe
    public void onStopEvent(OnStopEvent appBackgroundEvent) {
        if (currentShowingActivityCount > 0) {
            currentShowingActivityCount--;
        }
    }

    @Subscribe
    public void onOpenPageEvent(OnOpenPageEvent onOpenPageEvent) {
        // Skipped while a slide view is shown or when it repeats the page reported on a return
        // from the background.
        if (!AppState.INSTANCE.getHasSlideView() && !isReplayOfBackgroundPage(onOpenPageEvent.getCurrentPageId())) {
            sendStatsOnOpenPageEvents(onOpenPageEvent.getCurrentPageId(), onOpenPageEvent.getParameterId());
        }
    }

    @Subscribe
    public void onOpenSlideEvent(OnOpenSlideEvent onOpenSlideEvent) {
        // Slides skip the slide-view check that page events go through; only the replay check
        // applies.
        sendStatsOnOpenSlideEvents(onOpenSlideEvent.getPageId(), onOpenSlideEvent.getParameterId());
    }


    @Subscribe
    public void onPermissionStateChangeEvent(OnPermissionStateChangeEvent event) {
        StatisticRepository.INSTANCE.send(StatisticEvents.PERMISSION_STATE, "permissionEvent", event.getPermissionState(), event.getPermissionLabel());
    }

    private void sendStatsOnOpenSlideEvents(String slideId, String parameterId) {
        if (!isReplayOfBackgroundPage(slideId)) {
            sendStatsOnOpenPageEvents(slideId, parameterId);
        }
    }

    /**
     * Has a side effect: any id that does not match clears the flag, so only the events directly
     * after the return are suppressed. For example, after returning to "P", opening "P" returns
     * true and keeps the flag, while opening "Q" returns false and resets it.
     */
    private boolean isReplayOfBackgroundPage(String pageId) {
        if (isPageFromBackground && TextUtils.equals(pageId, historyOfSlidesAndPages.lastElement())) {
            return true;
        }
        isPageFromBackground = false;
        return false;
    }

    private void sendStatsOnOpenPageEvents(String pageId, String parameterId) {
        // The current page is updated before sending, whatever the origin turns out to be.
        AppState.INSTANCE.setCurrentPageId(pageId);
        tempParameterId = parameterId;
        // lastElement is still the previous page here because the new id is pushed only at the
        // end.
        StatisticRepository.INSTANCE.send(StatisticEvents.OPEN_PAGE, historyOfSlidesAndPages.lastElement(), pageId, parameterId);
        Timber.d("From : " + historyOfSlidesAndPages.lastElement() + " To : " + pageId);
        // The origin was already sent, so trimming only affects later events. At 21 entries the
        // next page leaves [Application, page], so the stack never holds more than 21.
        if (historyOfSlidesAndPages.size() > 20) {
            clearHistory();
        }
        historyOfSlidesAndPages.add(pageId);
    }

    private void clearHistory() {
        historyOfSlidesAndPages.clear();
        historyOfSlidesAndPages.add("Application");
    }
}
