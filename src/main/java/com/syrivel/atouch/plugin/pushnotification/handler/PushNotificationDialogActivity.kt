/*
 * Shows a notification's message in an alert dialog, with the NotificationData taken from the
 * intent built by newIntent. The lazy fields are first read while onCreate builds the dialog. The
 * close button only finishes the activity. The positive button appears only when there is a smart
 * action URL. It runs that action, reports the notification as opened and then finishes.
 */
package com.syrivel.atouch.plugin.pushnotification.handler

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.syrivel.android.R
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.atouch.plugin.pushnotification.AerogearClient
import com.syrivel.atouch.plugin.pushnotification.NotificationData
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory

@Deprecated("Notifications should not be presented in dialogs, " +
        "but with high-priority push notifications instead to avoid blocking the user interface.")
class PushNotificationDialogActivity : AppCompatActivity() {

    /**
     * Uses the typed extra API on SDK 33 and later, and a cast before that. The !! throws if the
     * intent carries no NotificationData under this key.
     */
    private val notificationData: NotificationData by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(INTENT_ARGUMENT_NOTIFICATION_DATA, NotificationData::class.java)
        } else {
            intent.getSerializableExtra(INTENT_ARGUMENT_NOTIFICATION_DATA) as? NotificationData
        }!!
    }

    /**
     * An empty URL counts as absent, which leaves the dialog without a positive button.
     */
    private val smartActionUrl: String? by lazy {
        notificationData.smartActionUrl.takeIf { it.isNotEmpty() }
    }

    /**
     * Empty button text falls back to the localized string for key continueButton.
     */
    private val positiveButtonText: String by lazy {
        notificationData.buttonText.takeIf { it.isNotEmpty() }
            ?: LocalizableResourceUtils.getLocalizedString(LOCALIZABLE_KEY_CONTINUE)
    }

    private val negativeButtonText: String by lazy {
        LocalizableResourceUtils.getLocalizedString(LOCALIZABLE_KEY_CLOSE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialog = DialogBuilderFactory.createAlertDialog(this) {
            setMessage(notificationData.message)
            setTitle(getString(R.string.app_name))
            setNegativeButton(negativeButtonText) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            if (smartActionUrl != null) {
                setPositiveButton(positiveButtonText) { _, _ ->
                    processSmartAction()
                    AerogearClient.notificationEventHandler.onPushNotificationOpened(this@PushNotificationDialogActivity, notificationData)
                    finish()
                }
            }
        }
        dialog.show()
    }

    /**
     * Tries a smart action broadcast first. It starts a universal-link activity only when
     * newSmartActionIntent returns null, and it does nothing if both return null.
     */
    private fun processSmartAction() {
        smartActionUrl?.let {
            NavigationIntentFactory.newSmartActionIntent(it)?.let { smartActionIntent ->
                sendBroadcast(smartActionIntent)
            } ?: NavigationIntentFactory.newUniversalLinkIntent(it)?.let { universalLinkIntent ->
                startActivity(universalLinkIntent)
            }
        }
    }

    companion object {

        private const val INTENT_ARGUMENT_NOTIFICATION_DATA = "notification_data"
        private const val LOCALIZABLE_KEY_CONTINUE = "continueButton"
        private const val LOCALIZABLE_KEY_CLOSE = "close"

        @Deprecated("Notifications should not be presented in dialogs, " +
                "but with high-priority push notifications instead to avoid blocking the user interface.")
        /**
         * Stores the data under the same key that the notificationData field reads. This requires
         * NotificationData to be Serializable.
         */
        fun newIntent(context: Context, notificationData: NotificationData): Intent {
            val intent = Intent(context, PushNotificationDialogActivity::class.java)
            intent.putExtra(INTENT_ARGUMENT_NOTIFICATION_DATA, notificationData)
            return intent
        }
    }
}
