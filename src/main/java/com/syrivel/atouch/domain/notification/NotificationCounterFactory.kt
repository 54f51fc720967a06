/*
 * Strategy lookup for notification counters: canHandle tests a strategy name and newCounter builds
 * the matching counter. emptyCounter matches no name and yields NotificationCounter.NULL.
 */
package com.syrivel.atouch.domain.notification

interface NotificationCounterFactory {

    fun canHandle(strategyName: String): Boolean

    fun newCounter(): NotificationCounter

    companion object {

        var emptyCounter: NotificationCounterFactory = object : NotificationCounterFactory {
            override fun newCounter(): NotificationCounter {
                return NotificationCounter.NULL
            }

            override fun canHandle(counterId: String): Boolean {
                return false
            }
        }
    }
}
