package com.syrivel.atouch.plugin.pushnotification

import android.content.Context
import com.syrivel.common.util.InstallationUtils
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.jboss.aerogear.android.core.Callback
import org.jboss.aerogear.android.unifiedpush.PushRegistrar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * Helper class which is responsible to initiate registration with Aerogear services.
 *
 * @param dispatcher the [CoroutineDispatcher] on which [updateRegistrationImpl] should run by default.
 */
class AerogearRegistrationUpdater(dispatcher: CoroutineDispatcher = Dispatchers.Main) : KoinComponent {

    /** Coroutine scope where [updateRegistrationImpl] will be executed. */
    private val clientScope = CoroutineScope(
        dispatcher + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
            // Uncaught exceptions in coroutines launched on this scope are logged as warnings
            // instead of reaching the thread's default handler.
            override fun handleException(context: CoroutineContext, exception: Throwable) = Timber.w(exception)
        },
    )

    /** Mutex used to ensure only one [updateRegistrationImpl] can run on [clientScope] at the same time. */
    private val registrationUpdateMutex = Mutex()

    /** The [Job] that waits for a time before the next [updateRegistrationImpl] attempt. */
    private var scheduledRegistrationDelayJob: Job? = null

    /** Factory used to create one [PushRegistrar] per edition. */
    private val registrarsFactory by lazy { AerogearRegistrarsFactory(deviceAlias!!) }

    /**
     * Device ID used as device alias in registration requests to Aerogear.
     */
    val deviceAlias: String?
        get() = InstallationUtils.getId()

    private val _registrarsFlow = MutableSharedFlow<Map<String, PushRegistrar>>(replay = 1)

    /**
     * Flow sending the latest built registrars; a collector that subscribes after an update still
     * gets its map.
     */
    val registrarsFlow: SharedFlow<Map<String, PushRegistrar>> = _registrarsFlow.asSharedFlow()

    /**
     * Updates device registration to Aerogear services.
     *
     * - For authenticated user, passes the device ID to [DatabaseReader.onSaveToken].
     * - For unauthenticated user, stores the device ID as the channel ID.
     *
     * If a registration fails, it will be retried after [REGISTRATION_RETRY_DELAY_MINUTES] minutes.
     */
    fun updateRegistration() {
        clientScope.launch { updateRegistrationImpl() }
    }

    private suspend fun updateRegistrationImpl() {
        // A call that arrives while another update holds the mutex is dropped, not queued. It is
        // logged and returns without registering.
        if (registrationUpdateMutex.isLocked) {
            Timber.w("Aerogear registration already in progress")
        } else {
            registrationUpdateMutex.withLock {
                Timber.d("Updating device registration to Aerogear services.")

                // Koin resolves the Context on each update.
                val context: Context = get()
                val registrars = registrarsFactory.newRegistrars()
                registrars.forEach { (targetEdition, registrar) ->
                    Timber.d("Registering Aerogear push notification: ($targetEdition)$registrar")

                    registrar.register(
                        context,
                        object : Callback<Void> {
                            override fun onSuccess(data: Void?) {
                                // Throws NullPointerException when InstallationUtils.id is null at
                                // callback time.
                                val deviceId = deviceAlias!!

                                // Login state is read when the callback fires, not when the update
                                // started.
                                if (UserLocalDataSource.isUserLogged()) {
                                    DatabaseReader(context).onSaveToken(deviceId)
                                } else {
                                    ApplicationPreferences.channelId = deviceId
                                }

                                Timber.d("Edition $targetEdition: Device registration to Aerogear services succeeded.")
                            }

                            override fun onFailure(e: Exception) {
                                Timber.e(e, "Edition $targetEdition: Aerogear registration failed.")
                                scheduleRegistrationAttempt()
                            }
                        },
                    )
                }
                // The mutex is still held here. The latest map is replayed: the updates of a start
                // can end before AerogearClient.init's collector subscribes.
                _registrarsFlow.emit(registrars)
            }
        }
    }

    /**
     * Schedules a new Aerogear registration attempt. Will do nothing if already scheduled for this app instance.
     */
    private fun scheduleRegistrationAttempt() {
        clientScope.launch {
            val delayJob = scheduledRegistrationDelayJob
            // Several editions can fail in one update. Only the first failure schedules a retry
            // while a delay is pending.
            if (delayJob != null && delayJob.isActive) return@launch

            Timber.d("Scheduling Aerogear registration attempt. ($REGISTRATION_RETRY_DELAY_MINUTES minute(s) delay)")

            scheduledRegistrationDelayJob = launch {
                // 3 minutes is 180000 ms.
                delay(REGISTRATION_RETRY_DELAY_MINUTES.minutes.inWholeMilliseconds)
            }

            // This coroutine waits for the delay. Failures from other editions during that wait
            // see an active job and return, so they collapse into one retry.
            scheduledRegistrationDelayJob?.join()

            // If the scope was cancelled during the wait, the retry stops here instead of
            // re-registering.
            ensureActive()
            updateRegistrationImpl()
        }
    }

    companion object {

        /**
         * Delay time before the next [updateRegistrationImpl] attempt.
         */
        private const val REGISTRATION_RETRY_DELAY_MINUTES = 3L
    }
}
