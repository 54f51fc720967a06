/*
 * Resolves and applies the full-page ad decoration for an incoming decorated intent. Each call
 * builds a new promo slot parser and strategy factory, and a resolver uses them to choose a
 * strategy from the wrapped FullPageAdIntent.
 */
package com.syrivel.android.fullpagead

import android.content.Context

import com.syrivel.android.fullpagead.xml.PromoSlotParserFactory
import com.syrivel.features.fullpagead.decorator.FullPageAdDecoratorStrategyFactory
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.IntentDecorator
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

class FullPageAdIntentDecorator : IntentDecorator {

    override fun decorate(decoratedIntent: DecoratedIntent, context: Context): DecoratedIntent {
        val fullPageAdIntent = FullPageAdIntent(decoratedIntent)
        val promoSlotParser = PromoSlotParserFactory().newPromoSlotParser(context, fullPageAdIntent)
        val decoratorFactory = FullPageAdDecoratorStrategyFactory(context, DecoratedIntentFactory(decoratedIntent))
        val fullPageAdResolver = FullPageAdResolver(decoratorFactory, promoSlotParser)
        // The strategy is chosen from the FullPageAdIntent wrapper but applied to the original
        // decoratedIntent, and its result is what gets returned.
        return fullPageAdResolver
                .resolveDecoratingStrategy(fullPageAdIntent)
                .applyStrategy(decoratedIntent)
    }

}
