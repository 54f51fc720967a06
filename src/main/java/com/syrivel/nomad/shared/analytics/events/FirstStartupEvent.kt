/*
 * Analytics event for first startup; its parameter map is empty, so neither the name nor
 * actionFrom appears in it.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class FirstStartupEvent(override val actionFrom: ActionFrom) : AnalyticsEvent {
    override val name = "firstStartup"
    override val parameters = emptyMap<AnalyticsEventKey,String>()

}
