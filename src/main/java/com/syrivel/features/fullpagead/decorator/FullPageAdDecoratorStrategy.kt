/*
 * Contract for strategies that take a decorated intent and return a possibly replaced one.
 */
package com.syrivel.features.fullpagead.decorator

import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

interface FullPageAdDecoratorStrategy {

    fun applyStrategy(originalIntent: DecoratedIntent): DecoratedIntent
}
