/*
 * Contract for full-page ad lookup strategies that map a possibly null decorated intent to ads.
 */
package com.syrivel.features.fullpagead.domain.strategy

import com.syrivel.features.fullpagead.data.model.FullPageAd
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

interface FullPageAdRepositoryInterface {

    fun find(intent: DecoratedIntent?): List<FullPageAd>
}
