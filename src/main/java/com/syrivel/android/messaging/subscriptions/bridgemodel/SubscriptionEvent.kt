/*
 * Sealed root of the subscription events, each of which exposes its payload as data.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

sealed interface SubscriptionEvent {
    val data: Any
}
