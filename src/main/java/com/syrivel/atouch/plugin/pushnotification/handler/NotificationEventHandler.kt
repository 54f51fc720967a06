/*
 * Handles push notification events by logging them. When a notification is opened, it records a
 * click statistic with the message text. It then sends an open metric through the registrar
 * registered for the notification's edition.
 */
package com.syrivel.atouch.plugin.pushnotification.handler

import android.content.Context

import com.syrivel.atouch.plugin.pushnotification.AerogearClient
import com.syrivel.atouch.plugin.pushnotification.NotificationData
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository

import org.jboss.aerogear.android.core.Callback
import org.jboss.aerogear.android.unifiedpush.fcm.AeroGearFCMPushRegistrar
import org.jboss.aerogear.android.unifiedpush.metrics.UnifiedPushMetricsMessage

import timber.log.Timber

class NotificationEventHandler : PushNotificationEventHandler {

    /**
     * The sendMetrics callback ignores both outcomes, so a metric that fails to send is never
     * retried or reported.
     */
    private val pushMetricsListener = object : Callback<UnifiedPushMetricsMessage> {
        override fun onSuccess(unifiedPushMetricsMessage: UnifiedPushMetricsMessage) {
            // Metrics message received by the server
        }

        override fun onFailure(e: Exception) {
            // Failed to send metrics message
        }
    }

    override fun onPushNotificationReceived(context: Context, data: NotificationData) {
        Timber.d("Aerogear Push Notification received")
    }

    override fun onPushNotificationOpened(context: Context, data: NotificationData) {
        Timber.d("Aerogear Push Notification opened")

        StatisticRepository.send(StatisticEvents.PUSH_NOTIFICATION_CLICKED, "PushNotification", data.message)

        // The warning is logged when the registrar map is null or has no entry for the edition. It
        // is also logged when that registrar is not FCM-based, because the else branch yields null
        // as well.
        AerogearClient.registrars?.get(data.edition)?.let { registrar ->
            return@let if(registrar is AeroGearFCMPushRegistrar) {
                registrar.sendMetrics(UnifiedPushMetricsMessage(data.id), pushMetricsListener)
            } else {
                null
            }
        } ?: Timber.w("Unable to send metrics, no registrars available.")
    }
}
