/*
 * Records a booth view as an analytics event, sending the booth's geo-zone id and the exhibitor id
 * as numbered parameters along with where the view came from.
 */
package com.syrivel.nomad.shared.analytics.events

import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey

data class ViewBoothStats(
    val geoZoneForeignIdForBoothId: String,
    val exhibitorId: String,
    override val actionFrom: ActionFrom,
) : AnalyticsEvent {

    override val name: String = "viewBooth"

    /**
     * Built once at construction, and name must stay declared above this, or this.name would still
     * be null when the map is filled.
     */
    override val parameters: Map<AnalyticsEventKey, String> = mapOf(
        AnalyticsEventKey.Action to this.name,
        AnalyticsEventKey.Param1 to geoZoneForeignIdForBoothId,
        AnalyticsEventKey.Param2 to exhibitorId,
        AnalyticsEventKey.ActionFrom to actionFrom.toString(),
    )
}
