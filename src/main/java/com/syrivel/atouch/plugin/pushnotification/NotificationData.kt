/*
 * Converts the string extras of an incoming push Bundle into an immutable NotificationData value,
 * and builds bare local notifications that carry only text. Bundle.toNotificationData requires the
 * id, edition and message extras and reads the rest as optional. It returns null when a required
 * extra is missing or empty. The class implements Serializable with a fixed serialVersionUID.
 */
package com.syrivel.atouch.plugin.pushnotification

import android.os.Bundle
import java.io.Serializable
import java.util.Locale
import timber.log.Timber

data class NotificationData(
    val id: String,
    val edition: String,
    val userId: String = "",
    val message: String,
    val buttonText: String = "",
    val smartActionUrl: String = "",
    val notificationVisual: String? = null,
    val isModal: Boolean = true
) : Serializable {

    companion object {
        const val serialVersionUID = 1L

        private const val EXTRA_MESSAGE = "alert"
        private const val EXTRA_EDITION = "edition"
        private const val EXTRA_BUTTON_TEXT = "smartActionTitle"
        private const val EXTRA_VISUAL = "notification-visual"
        private const val EXTRA_SMART_ACTION_CODE = "smartAction"
        private const val EXTRA_AS_MODAL = "isModal"
        private const val EXTRA_USER_ID = "userId"

        /**
         * Returns null instead of throwing, but only IllegalArgumentException is caught, so any
         * other exception raised while reading the Bundle still propagates to the caller.
         */
        fun Bundle.toNotificationData(): NotificationData? {
            try {
                // The destructuring depends on the list order id, edition, message, and an empty
                // string counts as missing; for example, an edition of "" throws, and the whole
                // bundle is rejected.
                val (id, edition, message) = with(this) {
                    listOf("aerogear-push-id", EXTRA_EDITION, EXTRA_MESSAGE)
                        .map {
                            this.getString(it)
                                ?.ifEmpty {
                                    null
                                } ?: throw IllegalArgumentException("Provided bundle doesn\'t contain \"$it\" value.")
                        }
                }

                // Optional extras default to empty strings, while the visual stays null when
                // absent.
                val userId = this.getString(EXTRA_USER_ID) ?: ""
                val buttonText = this.getString(EXTRA_BUTTON_TEXT) ?: ""
                val actionCode = this.getString(EXTRA_SMART_ACTION_CODE) ?: ""
                val visual = this.getString(EXTRA_VISUAL)

                // Matching is case-insensitive, so "YES" becomes "yes" and gives true, "false" or
                // "no" gives false, and a missing or empty value falls back to true.
                val asModal = this.getString(EXTRA_AS_MODAL)?.ifEmpty { null }
                    ?.lowercase(Locale.ROOT)
                    ?.let {
                        arrayOf("true", "yes", "1").contains(it)
                    } ?: true

                return NotificationData(id, edition, userId, message, buttonText, actionCode, visual, asModal)
            } catch (e: IllegalArgumentException) {
                Timber.w(e, "Unable to process received notification.")
            }

            return null
        }

        /**
         * Leaves id and edition empty, so toNotificationData would reject a Bundle holding these
         * same values.
         */
        fun localNotification(text: String) = NotificationData(
            id = "",
            edition = "",
            message = text)
    }
}
