/*
 * Callbacks run when a push notification arrives and when the user opens it. Each callback
 * receives the context and the parsed NotificationData.
 */
package com.syrivel.atouch.plugin.pushnotification.handler

import android.content.Context

import com.syrivel.atouch.plugin.pushnotification.NotificationData

interface PushNotificationEventHandler {

    fun onPushNotificationReceived(context: Context, data: NotificationData)

    fun onPushNotificationOpened(context: Context, data: NotificationData)
}
