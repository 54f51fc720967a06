/*
 * Analytics event for opening an edition; besides the name and origin, Param1 always carries the
 * fixed literal "experimental".
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class OpenEditionEvent(override val actionFrom: ActionFrom) : AnalyticsEvent {
    override val name = "openEdition"
    override val parameters = mapOf(
        AnalyticsEventKey.Action to name,
        AnalyticsEventKey.ActionFrom to actionFrom.toString(),
        AnalyticsEventKey.Param1 to "experimental",
    )
}
