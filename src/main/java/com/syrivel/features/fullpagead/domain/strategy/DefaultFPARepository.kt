package com.syrivel.features.fullpagead.domain.strategy

import com.syrivel.features.fullpagead.data.model.FullPageAd
import com.syrivel.features.fullpagead.domain.FullPageAdRepository
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

/**
 * Finds the ads for a fixed code given at construction; the intent is not read.
 */
class DefaultFPARepository(private val code: String) : FullPageAdRepositoryInterface {

    override fun find(intent: DecoratedIntent?): List<FullPageAd> =
        FullPageAdRepository.getFromCode(code)
}
