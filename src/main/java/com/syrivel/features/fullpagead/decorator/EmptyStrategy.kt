/*
 * A no-op strategy that returns the given intent unchanged, so no full-page ad is added.
 */
package com.syrivel.features.fullpagead.decorator

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

class EmptyStrategy : FullPageAdDecoratorStrategy {

    override fun applyStrategy(originalIntent: DecoratedIntent): DecoratedIntent {

        return originalIntent
    }
}
