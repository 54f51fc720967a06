/*
 * Keeps the current push registrars in step with a registration updater and shows each incoming
 * notification either as a dialog or as a system notification. init must run first: it triggers a
 * registration update and starts collecting registrar maps on the main thread. displayNotification
 * chooses how to present the notification and then records a display statistic. The
 * system-notification path builds a back-stack pending intent and a rotating notification id.
 */
package com.syrivel.atouch.plugin.pushnotification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.syrivel.android.R
import com.syrivel.android.notification.NotificationChannelFactory
import com.syrivel.android.notification.PushNotificationFactory
import com.syrivel.android.peoplefinder.decorator.PeopleFinderPushNotificationDecorator
import com.syrivel.atouch.plugin.pushnotification.handler.NotificationEventHandler
import com.syrivel.atouch.plugin.pushnotification.handler.PushNotificationDialogActivity
import com.syrivel.atouch.plugin.pushnotification.handler.PushNotificationEventHandler
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.infrastructure.android.broadcastreceiver.AgendaEventAlarmReceiver
import com.syrivel.smartaction.android.SmartActionRedirectionActivity
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jboss.aerogear.android.unifiedpush.PushRegistrar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import timber.log.Timber

internal object AerogearClient : KoinComponent {

    const val STAT_FROM = "PushNotification"
    private val registrationUpdater = AerogearRegistrationUpdater()
    /**
     * Replaced wholesale by each map the updater's flow emits once init has started collecting,
     * and empty until then.
     */
    var registrars = emptyMap<String, PushRegistrar>()
        private set
    private val dispatcher = Dispatchers.Main
    /**
     * Exceptions thrown in launched coroutines are logged as warnings instead of crashing.
     */
    private val clientScope = CoroutineScope(dispatcher + CoroutineExceptionHandler { _, exception ->
        Timber.w(exception)
    })

    private val context: Context
        get() = get()

    /**
     * Serves as the notification id and, negated, as the pending intent request code; the setter
     * wraps, so incrementing from MAX_VALUE - 1 stores 0 and ids stay non-negative.
     */
    private var currentNotificationId = 0
        set(value) {
            field = if (value == Integer.MAX_VALUE) 0 else value
        }

    /**
     * Built anew on every read; the fold wraps the base NotificationEventHandler in the
     * people-finder decorator, so callers always get the decorated handler.
     */
    val notificationEventHandler: PushNotificationEventHandler
        get() = listOf(
            PeopleFinderPushNotificationDecorator()
        ).fold<PeopleFinderPushNotificationDecorator, PushNotificationEventHandler>(NotificationEventHandler()) { acc, next ->
            next.decorate(acc)
        }

    fun init() {
        updateRegistration()
        clientScope.launch { registrationUpdater.registrarsFlow.collect { registrars = it } }
    }

    fun updateRegistration() {
        registrationUpdater.updateRegistration()
    }

    private fun displayPushNotification(notificationData: NotificationData) {
        TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(
                SmartActionRedirectionActivity.newIntent(
                    context,
                    notificationData.smartActionUrl,
                    notificationData
                )
            )
            // A null pending intent skips display and leaves the id unchanged; FLAG_UPDATE_CURRENT
            // refreshes the extras if a request code is reused.
            getPendingIntent(
                -currentNotificationId,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }?.let { pendingIntent ->
            (if (EditionPreferences.notificationVibrationEnabled) NotificationCompat.DEFAULT_VIBRATE else 0).let {
                // With vibration alone the flag is DEFAULT_VIBRATE, with both settings on it is
                // DEFAULT_VIBRATE or DEFAULT_SOUND, and with both off it is 0.
                if (EditionPreferences.notificationSoundEnabled) it or NotificationCompat.DEFAULT_SOUND else it
            }.let { flag ->
                PushNotificationFactory.createPushNotification(
                    currentNotificationId,
                    NotificationChannelFactory.Channel.MAIN,
                    pendingIntent,
                    context.getString(R.string.app_name),
                    notificationData,
                    System.currentTimeMillis(),
                    flag
                )
            }
            // Advances only after a notification has been created, so the next one gets a new id
            // and request code.
            currentNotificationId++
        }
    }

    private fun displayDialogNotification(context: Context, data: NotificationData) {
        // Adds FLAG_ACTIVITY_NEW_TASK because starting an activity from a non-Activity context
        // requires it.
        PushNotificationDialogActivity.newIntent(context, data)
            .apply { flags += Intent.FLAG_ACTIVITY_NEW_TASK }
            .run { context.startActivity(this) }
    }

    fun displayNotification(context: Context, notificationData: NotificationData) {
        try {
            val isForeground = AgendaEventAlarmReceiver.isForeground(context)
            Timber.d("Displaying notification: $notificationData")

            // Only a modal notification that arrives while the app is in the foreground gets the
            // dialog; everything else becomes a system notification.
            when {
                isForeground && notificationData.isModal -> {
                    displayDialogNotification(context, notificationData)
                }
                else -> displayPushNotification(notificationData)
            }
            StatisticRepository.send(
                StatisticEvents.PUSH_NOTIFICATION_DISPLAYED,
                STAT_FROM,
                notificationData.message
            )
        } catch (ex: IllegalArgumentException) {
            // Only IllegalArgumentException is caught, including one from the statistic call;
            // other exceptions reach the caller.
            Timber.w(ex, "Unable to display notification.")
        }
    }
}
