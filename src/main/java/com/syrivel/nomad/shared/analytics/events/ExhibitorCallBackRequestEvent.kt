/*
 * Analytics event for a callback request to one exhibitor, with the exhibitor id sent as Param1
 * alongside the event name and origin.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class ExhibitorCallBackRequestEvent(override val actionFrom: ActionFrom, val exhibitorId: String) : AnalyticsEvent {
    override val name = "requestCallback"
    override val parameters = mapOf(
        AnalyticsEventKey.Action to name,
        AnalyticsEventKey.Param1 to exhibitorId,
        AnalyticsEventKey.ActionFrom to actionFrom.toString(),
    )
}
