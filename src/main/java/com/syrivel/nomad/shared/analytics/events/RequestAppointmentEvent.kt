/*
 * Analytics event for an appointment request with one exhibitor; the exhibitor id goes in Param1,
 * next to the event name and origin.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class RequestAppointmentEvent(override val actionFrom: ActionFrom, val exhibitorId: String) : AnalyticsEvent {
    override val name = "exhibitorDetail"
    override val parameters = mapOf(
        AnalyticsEventKey.Action to name,
        AnalyticsEventKey.Param1 to exhibitorId,
        AnalyticsEventKey.ActionFrom to actionFrom.toString(),
    )
}
