package com.syrivel.features.statistics

import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository

object StatisticBridge {

    /**
     * Sends an event for the current page to the statistic repository.
     *
     * @param eventType Used to identify the origin of the event.
     * @param params Data related to the event.
     */
    fun sendFromCurrentPage(eventType: StatisticEvents, vararg params: String) {
        // Reads AppState.currentPageId when called, so each event carries the page that is current
        // at that moment.
        StatisticRepository.send(eventType, AppState.currentPageId, *params)
    }
}
