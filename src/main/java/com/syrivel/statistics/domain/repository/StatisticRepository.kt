/*
 * Collects usage statistics through two routes: `prepareEvent` hands typed events to an
 * `AnalyticsSender` together with a shared `UserContext`, and the deprecated `send` overloads
 * write rows to a local database through `DatabaseStatisticRepository`. `sendEvents` then asks the
 * sender to deliver what it stored to the configured log endpoint. `userContext` is mutable state
 * that `setProperties`, `updateScreenSize` and `prepareStartupStatistic` replace with updated
 * copies, so events stored afterwards carry the new values. Both routes do nothing when the GDPR
 * policy forbids stats.
 */
package com.syrivel.statistics.domain.repository

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.Size
import android.view.WindowInsets
import android.view.WindowManager
import com.syrivel.common.analytics.AnalyticsUtils
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.extensions.versionCode
import com.syrivel.common.util.CoroutineHelper
import com.syrivel.common.util.InstallationUtils
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.utils.GdprPolicyManager
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import com.syrivel.network.util.NetworkUtil
import com.syrivel.nomad.shared.analytics.AnalyticsEventKey
import com.syrivel.nomad.shared.analytics.AnalyticsSender
import com.syrivel.nomad.shared.analytics.EventContext
import com.syrivel.nomad.shared.analytics.UserContext
import com.syrivel.nomad.shared.analytics.events.AnalyticsEvent
import com.syrivel.sharedpreferences.data.LocalePreferences
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import com.syrivel.sharedpreferences.repository.DevicePreferences
import com.syrivel.sharedpreferences.repository.LoginPreferences
import com.syrivel.statistics.data.model.StatisticEvent
import com.syrivel.statistics.data.model.StatisticEvents
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * The repository allows storing and sending statistics events about interactions
 * with the application.
 */
object StatisticRepository : KoinComponent {
    private const val ACTIV_TOUCH_ANDROID = "ActivTouch Android"
    val deviceName = Build.BRAND + " " + Build.DEVICE
    const val deviceFamily = "Android"
    private val deviceOs = Build.VERSION.RELEASE
    /**
     * Resolved from Koin on first read, and the `userContext` initializer reads it, so Koin must
     * provide a `Context` before this object is first touched.
     */
    private val versionCode by lazy { get<Context>().versionCode.toString() }

    private val internetAccessType: String
        /**
         * Recomputed on every read, but `userContext` keeps only the value taken at construction
         * or in `setProperties`.
         */
        get () = NetworkUtil.getInternetAccessType().toString().lowercase()

    internal val analyticsSender = AnalyticsSender()
    /**
     * Replaced, never mutated, by `copy` calls. The initial values come from preferences at object
     * creation, so `udid` and screen size stay stale until `prepareStartupStatistic` and
     * `updateScreenSize` run.
     */
    internal var userContext = UserContext(
        deviceName = deviceName,
        deviceOsVersion = deviceOs,
        deviceScreenSize = DevicePreferences.screenSize,
        deviceFamily = deviceFamily,
        applicationVersion = ACTIV_TOUCH_ANDROID,
        applicationVersionNumber = versionCode,
        internetAccessType = internetAccessType,
        locale = LocalePreferences.userLocale.orEmpty(),
        // Holds the installation id (see prepareStartupStatistic).
        udid = DevicePreferences.uuid,
        userId = LoginPreferences.userId,
        pushAlias = ApplicationPreferences.channelId,
        userAgent = "Nomad-Android"
    )

    /**
     * Evaluated once when the object is initialized, so later configuration changes do not reach
     * `sendEvents`.
     */
    private val statsUrlEndpoint: String = ConfigurationRepository.getNomadConfigurationProvider().currentConfig.logEndpoint.ensureEndsWithTrailingSlash()

    /**
     * Stores a statistic event in the local database when an edition is loaded.
     */
    internal suspend fun addToDatabase(statAction: String, statParam1: String, statParam2: String, statSource: String) {
        // Without a current edition the event is silently dropped rather than queued.
        if (EditionValues.hasCurrentEdition()) {
            DatabaseStatisticRepository.add(StatisticEvent().apply {
                action = statAction
                actionParameter1 = statParam1
                actionParameter2 = statParam2
                actionFrom = statSource
                // Whole seconds since the epoch as a string, for example 12_345 ms becomes "12".
                eventTime = ((System.currentTimeMillis() / 1000).toString())
                applicationVersion = ACTIV_TOUCH_ANDROID
                applicationVersionNumber = versionCode
                internetAccessType = this@StatisticRepository.internetAccessType
                locale = LocalePreferences.userLocale
                sessionId = DevicePreferences.sessionId
                deviceOsVersion = deviceOs
                userId = LoginPreferences.userId
            })
        }
    }

    fun prepareEvent(event: AnalyticsEvent) {
        try {
            // When stats are disallowed this throws `IllegalArgumentException`, which the catch
            // below turns into a log line, so nothing is stored.
            require(GdprPolicyManager.canSendStats) { "GDPR must be set to false." }

            CoroutineHelper.ioSafe {
                val currentTimestamp = "${System.currentTimeMillis() / 1000}"
                analyticsSender.store(
                    event, EventContext(
                        eventTime = currentTimestamp,
                        creationTime = currentTimestamp,
                        sessionId = DevicePreferences.sessionId,
                    ), userContext
                )

                // Runs only after `store` returns, inside the same background block.
                AnalyticsUtils.sendDebug(
                    event.name,
                    event.actionFrom.toString(),
                    event.parameters[AnalyticsEventKey.Param1],
                    event.parameters[AnalyticsEventKey.Param2]
                )
            }


        } catch (throwable: IllegalArgumentException) {
            Timber.e(throwable, "Unable to send statistic event.")
        }
    }

    suspend fun sendEvents(): Boolean {
        // Unlike `prepareEvent`, an empty endpoint throws to the caller instead of being logged.
        require(statsUrlEndpoint.isNotEmpty()) { "Url endpoint for stats sending is empty." }

        // Makes a single attempt with no retry, and reduces the sender's `Result` to true only on
        // success.
        return analyticsSender.send(
            endpoint = statsUrlEndpoint,
            retry = false
        ).isSuccess
    }

    /**
     * send is a helper to insert and send statistics events.
     * @param eventType action to store
     * @param eventFrom the current action or screen from which the action is triggered
     * @param params action parameters
     */
    @Deprecated(
        message = "Use KMM implementation instead.",
        ReplaceWith("prepareEvent(event)")
    )
    fun send(eventType: String, eventFrom: String, params: List<String> = emptyList()) {
        if (GdprPolicyManager.canSendStats) {
            if (eventType.isNotEmpty()) {
                // Only the first two parameters are kept and missing ones become empty, for
                // example `listOf("a")` gives "a" and "".
                val param1 = params.getOrNull(0).orEmpty()
                val param2 = params.getOrNull(1).orEmpty()
                // Each call launches on a new IO scope, so the method returns before the row is
                // written.
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    addToDatabase(eventType, param1, param2, eventFrom)
                    AnalyticsUtils.sendDebug(
                        eventType,
                        eventFrom,
                        param1,
                        param2
                    )
                }
            } else {
                Timber.w("eventType cannot be empty!")
            }
        } else {
            Timber.d("GDPR current policy prevents sending stats.")
        }
    }

    /**
     * send is a helper to insert and send statistics events.
     * @param eventType action to store
     * @param eventFrom the current action or screen from which the action is triggered
     */
    @Deprecated(
        message = "Use KMM implementation instead.",
        ReplaceWith("prepareEvent(event)")
    )
    /**
     * Forwards the enum's `type` string and the varargs as a list to the string overload, so the
     * same GDPR and empty-type checks apply.
     */
    fun send(eventType: StatisticEvents, eventFrom: String, vararg params: String) {
        send(eventType.type, eventFrom, params.asList())
    }

    /**
     * Runs on a background coroutine via `ioSafe`.
     */
    fun prepareStartupStatistic() {
        CoroutineHelper.ioSafe {
            val uuid = InstallationUtils.getId().toString()
            // Persists the installation id and copies it into `userContext`, so later
            // `AnalyticsSender` events carry it as `udid`.
            DevicePreferences.uuid = uuid
            userContext = userContext.copy(udid = uuid, deviceName = deviceName)
            // Uses the legacy database path, so this event is recorded only when stats are allowed
            // and an edition is loaded.
            send(StatisticEvents.FIRST_STARTUP, "initApp")
        }
    }

    /**
     * Starts a new session id and re-reads the values that may have changed since the object was
     * created.
     */
    fun setProperties() {
        // reset unique session
        DevicePreferences.sessionId = UUID.randomUUID().toString().replace("-", "")

        // update properties which can be changed
        userContext = userContext.copy(
            deviceOsVersion = deviceOs,
            applicationVersion = ACTIV_TOUCH_ANDROID,
            applicationVersionNumber = versionCode,
            internetAccessType = internetAccessType,
            locale = LocalePreferences.userLocale.orEmpty()
        )
    }

    fun updateScreenSize(context: Context) {
        // From API R onward, the usable area is the window bounds minus navigation-bar and cutout
        // insets. For example, 1080x2400 bounds with a 126 px bottom bar give 1080x2274. Because
        // the insets ignore visibility, hidden bars are still subtracted.
        val (width, height) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).run {
                currentWindowMetrics.run {
                    val insets = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                    )
                    Size(
                        bounds.width() - (insets.right + insets.left),
                        bounds.height() - (insets.top + insets.bottom)
                    )
                }
            }.let { it.width to it.height }
        } else {
            // Before API R, the default display's real size is used, and no insets are removed.
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val realDimension = Point(0, 0)
            display.getRealSize(realDimension)
            realDimension.let { it.x to it.y }
        }

        // Formatted as width "x" height, for example "1080x2274", and written both to preferences
        // and to `userContext`.
        val screenSize = "${width}x${height}"
        DevicePreferences.screenSize = screenSize
        userContext = userContext.copy(deviceScreenSize = screenSize)
    }
}
