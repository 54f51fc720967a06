/*
 * Contract for analytics events: each gives an event name, its origin, and parameter values keyed
 * by AnalyticsEventKey.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

interface AnalyticsEvent {
    val name : String
    val actionFrom: ActionFrom
    val parameters: Map<AnalyticsEventKey, String>
}
