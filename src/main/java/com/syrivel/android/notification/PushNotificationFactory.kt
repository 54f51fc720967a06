package com.syrivel.android.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.android.R
import com.syrivel.atouch.plugin.pushnotification.NotificationData
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import timber.log.Timber

/**
 * Factory for push notifications.
 */
object PushNotificationFactory : KoinComponent {
  /**
   * Safe cast, so a missing service gives null here; notify then logs instead of crashing.
   */
  private val notificationManager: NotificationManager? by lazy {
    context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
  }

  /**
   * Looked up in Koin on every access. This object is not a KoinScopeComponent, so the root scope
   * supplies the Context.
   */
  private val context: Context
    get() =
        if (this is KoinScopeComponent) {
          scope
        } else {
          getKoin().scopeRegistry.rootScope
        }
            .get<Context>()

  /**
   * Creates a push notification
   *
   * @param notificationId Id of the notification. Two notifications with same Id will override.
   * @param channel Channel for the notification
   * @param intent Intent to be executed when notification is clicked
   * @param title Notification title
   * @param data Data for the notification, with information regarding text and image
   * @param schedule Time at which to show the notification. Defaults to now.
   * @param flags Flags to use when creating the notification. Can be
   * [Notification.DEFAULT_ALL] or ored single flags like [Notification.DEFAULT_SOUND]. Passing
   * null will use no flags.
   */
  fun createPushNotification(
      notificationId: Int = 0,
      channel: NotificationChannelFactory.Channel,
      intent: PendingIntent,
      title: String = context.getString(R.string.app_name),
      data: NotificationData,
      schedule: Long = System.currentTimeMillis(),
      flags: Int? = null,
  ) {
    // On API 26+ a notification posted to a channel that doesn't exist is not shown, so the
    // channel is created first; calling again is harmless.
    NotificationChannelFactory.createNotificationChannel(channel = channel)

    // Blocks the calling thread while downloading. Any failure gives null, and the notification
    // falls back to plain text.
    val bitmap: Bitmap? = data.notificationVisual?.let { getBitmapFromUrl(imageUrl = it) }
    val bigPictureStyle = bitmap?.let { NotificationCompat.BigPictureStyle().bigPicture(it) }

    // Uses the big picture when an image was decoded, otherwise the full message as expandable
    // text.
    val notificationStyle: NotificationCompat.Style =
        bigPictureStyle ?: NotificationCompat.BigTextStyle().bigText(data.message)

    val builder =
        NotificationCompat.Builder(context, channel.channelId).apply {
          setContentIntent(intent)
          setContentTitle(title)
          setContentText(data.message)
          setStyle(notificationStyle)
          setSmallIcon(R.drawable.icon_notification)
          // A null bitmap sets no large icon.
          setLargeIcon(bitmap)
          setAutoCancel(true)
          // With null flags the builder keeps its own defaults.
          flags?.let { setDefaults(it) }
          setWhen(schedule)
          setColor(EditionPackageResources.instance.tone6)
          // Devices below API 26 use this priority; on newer ones the channel importance applies.
          priority = NotificationCompat.PRIORITY_MAX
        }

    val notification = builder.build()

    FirebaseCrashlytics.getInstance().log("Notification to create:\n$notification")

    // A notification with the same id replaces the one already shown.
    notificationManager?.notify(notificationId, notification)
        ?: Timber.e("Couldn't create notification: Notification manager is null.")
  }

  /**
   * Loads and returns image from an url
   *
   * @param imageUrl URL with the image
   * @return A bitmap with the downloaded image, null in case of error
   */
  private fun getBitmapFromUrl(imageUrl: String): Bitmap? =
      try {
        val url = URL(imageUrl)
        val connection = url.openConnection() as HttpURLConnection
        try {
          connection.apply {
            doInput = true
            connect()
          }
          // decodeStream returns null for data that isn't an image, so a non-image response also
          // gives null without throwing.
          val input: InputStream? = connection.inputStream
          input.use { BitmapFactory.decodeStream(it) }
        } finally {
          connection.disconnect()
        }
      } catch (e: Exception) {
        Timber.e(e, "Error in getting notification image")
        null
      }
}
