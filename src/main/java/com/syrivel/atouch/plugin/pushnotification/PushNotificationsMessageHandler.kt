/*
 * Turns each incoming push message Bundle into NotificationData, then reports it as received to
 * the shared event handler before displaying it.
 */
package com.syrivel.atouch.plugin.pushnotification

import android.content.Context
import android.os.Bundle
import com.syrivel.atouch.plugin.pushnotification.NotificationData.Companion.toNotificationData

import org.jboss.aerogear.android.unifiedpush.MessageHandler

class PushNotificationsMessageHandler : MessageHandler {

    override fun onMessage(context: Context, message: Bundle) {
        // A message that converts to null is dropped, so neither the handler nor the display runs.
        message.toNotificationData()?.let { data ->
            AerogearClient.notificationEventHandler.onPushNotificationReceived(context, data)
            AerogearClient.displayNotification(context, data)
        }
    }
}
