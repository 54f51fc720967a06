/*
 * Finds full-page ads for the exhibitor id carried in a decorated intent's "targetParameterValue"
 * string extra.
 */
package com.syrivel.features.fullpagead.domain.strategy

import com.syrivel.features.fullpagead.data.model.FullPageAd
import com.syrivel.features.fullpagead.domain.FullPageAdRepository
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

class ExhibitorFPARepository : FullPageAdRepositoryInterface {

    override fun find(intent: DecoratedIntent?): List<FullPageAd> {
        intent?.originalIntent?.extras?.getString("targetParameterValue")?.let { exhibitorId ->
            FullPageAdRepository.getFromExhibitor(exhibitorId)?.let { return it }
        }
        // A null intent, null extras, a missing extra or a null lookup result all end here with no
        // ads.
        return emptyList()
    }
}
