package com.syrivel.smartaction.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.atouch.plugin.pushnotification.AerogearClient
import com.syrivel.atouch.plugin.pushnotification.NotificationData
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * An activity dedicated to smartaction redirection: it processes the provided [Uri]
 * and then finishes itself.
 */
internal class SmartActionRedirectionActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()

        val data = intent.data
        if (data != null) {
            try {
                processUriForSmartAction(this, data)
            } catch (e: Exception) {
                Timber.e(e, "Cannot determine smartaction, default to open the app")
                val intent = NavigationIntentFactory.buildApplicationLoadIntent(this)
                startActivity(intent)
            } finally {
                // Finish this activity shortly after processing
                CoroutineScope(Dispatchers.Main).launch {
                    delay(SMART_ACTION_DELAY)
                    finish()
                }
            }
        }

        // This runs even when there is no data uri. A missing extra or one of another type gives
        // null, so no opened event is sent.
        val notification: NotificationData? = intent.extras?.getSerializable(NOTIFICATION) as? NotificationData
        if (notification != null) {
            AerogearClient.notificationEventHandler.onPushNotificationOpened(this, notification)
        }
    }

    internal companion object {

        private const val NOTIFICATION = "notification"
        private const val SMART_ACTION_DELAY = 250L

        /**
         * Gets the intent to be used for this activity.
         *
         * @param context the context
         * @param uri the smartaction uri
         * @param notification the notification associated with the smartaction
         *
         * @return the intent
         */
        fun newIntent(context: Context, uri: String, notification: NotificationData? = null) = Intent(context, SmartActionRedirectionActivity::class.java)
            .apply {
                action = Intent.ACTION_VIEW
                // A null notification is stored as a null extra and read back as null.
                putExtra(NOTIFICATION, notification)
                data = Uri.parse(uri)
            }
    }
}
