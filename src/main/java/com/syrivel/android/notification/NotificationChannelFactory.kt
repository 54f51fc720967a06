package com.syrivel.android.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Factory that creates notification channels for android 8.0 or higher (API 26).
 * First use [Channel] to select which channel to create.
 * Then use [createNotificationChannel] to create the selected channel.
 */
object NotificationChannelFactory : KoinComponent {
  /**
   * Lazy, so the Context is looked up in Koin on the first channel creation, not when the object
   * loads; Koin must provide a Context by then.
   */
  private val notificationManager: NotificationManager by lazy {
    get<Context>().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }

  /**
   * Supported channels for the application.
   *
   * @property channelId ID name of the channel
   * @property channelName visible name of the channel
   */
  enum class Channel(val channelId: String, val channelName: String) {
    /**
     * The system stores channels under channelId, so changing an id makes a new channel and leaves
     * the old one with its settings.
     */
    MAIN("channel_01", "Main"),
    AGENDA("agenda", "Agenda"),
  }

  /**
   * Creates the selected notification channel. Note that this does not override any previously
   * created channel, so it can be called as many times as needed without breaking safety or
   * performance.
   *
   * @param channel Selected channel type
   */
  fun createNotificationChannel(channel: Channel) {
    val notificationChannel =
        NotificationChannel(channel.channelId, channel.channelName, NotificationManager.IMPORTANCE_HIGH)
            .apply {
              enableVibration(true)
              enableLights(true)
            }

    // For an id that already exists, only the name is updated; importance, vibration and lights
    // keep their first values.
    notificationManager.createNotificationChannel(notificationChannel)
  }
}
