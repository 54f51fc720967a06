/*
 * Exposes one intent consumer chain, built on first access and reused after that.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer

object NavigationIntentConsumer {

    val consumer: AbstractIntentConsumer by lazy {
        NavigationIntentReceiverUtil.buildNavigationIntentConsumerChain()
    }
}
