/*
 * Builds sample notifications and hands them to AerogearClient.displayNotification after a fixed
 * five-second wait. Each suspend helper creates a NotificationData with a fresh random UUID as id,
 * edition "standard" and user "USER". The helpers differ only in message, button text and
 * smart-action URL. Each URL is formed by appending an action name and argument to
 * smartActionUrlBase. Because the helpers call delay, they must run inside a coroutine, and the
 * wait suspends rather than blocking the thread.
 */
package com.syrivel.atouch.plugin.pushnotification

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * Each smart-action URL is this base plus a path such as sessionDetail/23, so the base must keep
 * its trailing slash.
 */
private const val smartActionUrlBase = "https://apps.example/standardcontainer/standard/"

fun showOpenWebWithAuthenticationDebugNotification(context: Context) {
}

fun showChatSmartActionDebugNotification(context: Context) {
}

fun showDebugNotification(context: Context) {
}

fun showOpenWebExternalDebugNotification(context: Context) {
}

fun showSessionSmartActionDebugNotification(context: Context) {
}

/**
 * Waits 5000 ms, then shows a notification with no smartActionUrl; it is the only helper here that
 * sets none, and isModal stays at its default of true.
 */
private suspend fun showDebugNotificationAfterDelay(context: Context) {
    delay(5000)

    val debugNotificationContent = "Message text"
    val debugNotificationButton = "Button text"

    // The with block exposes the new object as this, which is passed straight to the display call.
    with(NotificationData(
        id = UUID.randomUUID().toString(),
        edition = "standard",
        userId = "USER",
        message = debugNotificationContent,
        buttonText = debugNotificationButton)) {
        AerogearClient.displayNotification(context, this)
    }
}

/**
 * The action path is sessionDetail followed by the argument 23.
 */
private suspend fun showSessionSmartActionDebugNotificationAfterDelay(context: Context) {
    delay(5000)

    with(NotificationData(
        id = UUID.randomUUID().toString(),
        edition = "standard",
        userId = "USER",
        message = "Open session detail",
        buttonText = "Open",
        smartActionUrl = "${smartActionUrlBase}sessionDetail/23")) {
        AerogearClient.displayNotification(context, this)
    }
}

/**
 * The action path is openPage with the argument opencommunitychat.
 */
private suspend fun showChatSmartActionDebugNotificationAfterDelay(context: Context) {
    delay(5000)

    with(NotificationData(
        id = UUID.randomUUID().toString(),
        edition = "standard",
        userId = "USER",
        message = "Open community chat",
        buttonText = "Open",
        smartActionUrl = "${smartActionUrlBase}openPage/opencommunitychat")) {
        AerogearClient.displayNotification(context, this)
    }
}

/**
 * The argument after openWebExternal/ is itself a full https URL, so the resulting smart-action
 * URL carries a second scheme inside its path.
 */
private suspend fun showOpenWebExternalDebugNotificationAfterDelay(context: Context) {
    delay(5000)

    with(NotificationData(
        id = UUID.randomUUID().toString(),
        edition = "standard",
        userId = "USER",
        message = "Open external link",
        buttonText = "Open",
        smartActionUrl = "${smartActionUrlBase}openWebExternal/https://www.google.com")) {
        AerogearClient.displayNotification(context, this)
    }
}

/**
 * As with the external-link helper, a complete https URL follows openURLWithAuthentication/ within
 * the path.
 */
private suspend fun showOpenWebWithAuthenticationDebugNotificationAfterDelay(context: Context) {
    delay(5000)

    with(NotificationData(
        id = UUID.randomUUID().toString(),
        edition = "standard",
        userId = "USER",
        message = "Open URL With Authentication link",
        buttonText = "Open",
        smartActionUrl = "${smartActionUrlBase}openURLWithAuthentication/https://www.google.com")) {
        AerogearClient.displayNotification(context, this)
    }
}
