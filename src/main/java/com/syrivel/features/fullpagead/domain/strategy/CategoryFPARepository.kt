/*
 * Finds full-page ads for the category carried in a decorated intent's "targetParameterValue"
 * string extra, as one lookup strategy.
 */
package com.syrivel.features.fullpagead.domain.strategy

import com.syrivel.features.fullpagead.data.model.FullPageAd
import com.syrivel.features.fullpagead.domain.FullPageAdRepository
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

class CategoryFPARepository : FullPageAdRepositoryInterface {

    override fun find(intent: DecoratedIntent?): List<FullPageAd>{
        intent?.originalIntent?.extras?.getString("targetParameterValue")?.let { category ->
            FullPageAdRepository.getFromCategory(category) ?.let { return it }
        }
        // Reached when any link of the chain is null, including a null lookup result.
        return emptyList()
    }
}
