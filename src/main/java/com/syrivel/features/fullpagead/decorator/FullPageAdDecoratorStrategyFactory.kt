/*
 * Builds ad decoration strategies from a shared context and intent factory. The default, exhibitor
 * and category variants each wrap a StandardPageStrategy around a different repository, so they
 * differ only in how ads are looked up. The empty variant returns an EmptyStrategy.
 */
package com.syrivel.features.fullpagead.decorator

import android.content.Context
import com.syrivel.features.fullpagead.domain.strategy.CategoryFPARepository
import com.syrivel.features.fullpagead.domain.strategy.DefaultFPARepository
import com.syrivel.features.fullpagead.domain.strategy.ExhibitorFPARepository
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory

class FullPageAdDecoratorStrategyFactory(
    val context: Context,
    val intentFactory: DecoratedIntentFactory
) {

    fun createDefaultStrategy(code: String): FullPageAdDecoratorStrategy {
        // The code is handed only to DefaultFPARepository; the exhibitor and category repositories
        // take no arguments here.
        return StandardPageStrategy(context, intentFactory, DefaultFPARepository(code))
    }

    fun createExhibitorStrategy(): FullPageAdDecoratorStrategy {
        return StandardPageStrategy(context, intentFactory, ExhibitorFPARepository())
    }

    fun createCategoryStrategy(): FullPageAdDecoratorStrategy {
        return StandardPageStrategy(context, intentFactory, CategoryFPARepository())
    }

    /**
     * Returns the concrete EmptyStrategy type rather than the interface.
     */
    fun createEmptyStrategy(): EmptyStrategy {
        return EmptyStrategy()
    }
}
