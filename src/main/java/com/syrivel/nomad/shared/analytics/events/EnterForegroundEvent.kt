/*
 * Analytics event for the app becoming active, tagged with its origin.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class EnterForegroundEvent(override val actionFrom: ActionFrom) : AnalyticsEvent {
    override val name = "applicationDidBecomeActive"
    /**
     * Body properties stay out of data-class equality, so two of these events compare by
     * actionFrom alone.
     */
    override val parameters = mapOf(
        AnalyticsEventKey.Action to name,
        AnalyticsEventKey.ActionFrom to actionFrom.toString(),
    )
}
