/*
 * Analytics event reporting a permission state as free text: the caller's message is passed
 * unchanged as Param1 with the name and origin.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class PermissionManagerStateEvent(override val actionFrom: ActionFrom, val message: String) : AnalyticsEvent {
    override val name = "permissionState"
    override val parameters = mapOf(
        AnalyticsEventKey.Action to name,
        AnalyticsEventKey.Param1 to message,
        AnalyticsEventKey.ActionFrom to actionFrom.toString(),
    )
}
