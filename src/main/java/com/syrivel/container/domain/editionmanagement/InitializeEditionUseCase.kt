/*
 * Activates and installs an edition, then applies the configured display locale and refreshes push
 * registration, agenda reminders and startup statistics, reporting the outcome as a Result.
 * Activation must succeed before the install runs, and either failure is wrapped in its own
 * exception so the later refresh steps are skipped. Any exception in this setup phase returns a
 * failure before the init event is posted. A second guarded phase then posts the init event and
 * the open-edition statistic. invokeSync runs the same flow while blocking the calling thread.
 */
package com.syrivel.container.domain.editionmanagement

import android.content.Context
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionInitEvent
import com.syrivel.atouch.plugin.pushnotification.AerogearClient
import com.syrivel.common.edition.EditionValues
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.data.utils.SmartActionReceiverUtils
import com.syrivel.container.domain.exceptions.UnableToInstallEditionException
import com.syrivel.container.domain.exceptions.UnableToSetEditionException
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.infrastructure.android.service.AgendaService
import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.nomad.shared.analytics.events.OpenEditionEvent
import com.syrivel.sharedpreferences.data.LocalePreferences
import com.syrivel.sharedpreferences.repository.ApplicationPreferences
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.Locale

class InitializeEditionUseCase(
    private val editionRepository: EditionTrackingRepository,
    private val installEditionUseCase: InstallEditionUseCase,
) : KoinComponent {

    private val context: Context by inject()

    suspend operator fun invoke(
        edition: EditionParameters,
        origin: ActionFrom = ActionFrom.Empty,
    ): Result<EditionParameters> {
        try {
            // This global assignment is not undone if a later step fails, so a failed call still
            // leaves this edition as the current one.
            EditionValues.currentEdition = edition
            SmartActionReceiverUtils.registerReceivers(edition.editionCode)

            supervisorScope {
                // A failed Result becomes UnableToSetEditionException, which the outer catch turns
                // into the returned failure.
                val setEditionSuccess = editionRepository.setActiveEdition(edition.editionCode, edition.branch)
                setEditionSuccess.exceptionOrNull()?.run {
                    throw UnableToSetEditionException(this)
                }

                val installStartMillis = System.currentTimeMillis()
                val unzipSuccess = installEditionUseCase(edition)
                unzipSuccess.exceptionOrNull()?.run {
                    throw UnableToInstallEditionException(this)
                }
                // Logs the install time in milliseconds; a start of 1000 and an end of 1450 logs
                // 450.
                Timber.d("InitEdition - unzipPendingEditionFiles ${System.currentTimeMillis() - installStartMillis}")

                initializeLocale()
                AerogearClient.updateRegistration()
                AgendaService.updateAgendaReminders(context)
                StatisticRepository.updateScreenSize(context)
                StatisticRepository.prepareStartupStatistic()
            }
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failure(e)
        }

        // Reached only after every setup step has succeeded; a failure here returns failure even
        // though setup already took effect.
        try {
            BaseEventBus.post(OnEditionInitEvent())
            val openEditionEvent = OpenEditionEvent(origin)
            StatisticRepository.send(openEditionEvent.name, openEditionEvent.actionFrom.toString())
            StatisticRepository.prepareEvent(openEditionEvent)
            Timber.d("InitEdition inside finished")
            return Result.success(edition)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failure(e)
        }
    }

    /**
     * Blocks the caller until invoke finishes, uses the default ActionFrom.Empty origin, and
     * reduces the Result to a Boolean.
     */
    fun invokeSync(edition: EditionParameters): Boolean = runBlocking {
        invoke(edition).isSuccess
    }

    /**
     * Applies the configured display locale both to the app's locale preference and to the
     * JVM-wide default Locale.
     */
    private fun initializeLocale() {
        val currentLocale = ConfigurationRepository.getNomadConfigurationProvider().getShowLocale()
        LocalePreferences.currentLocale = currentLocale
        Locale.setDefault(currentLocale)

        // The SET_LOCALE statistic is sent only while the loading flag in the application
        // preferences is set.
        if (ApplicationPreferences.getLoadingInProgress()) {
            StatisticRepository.send(StatisticEvents.SET_LOCALE, "initLocale", currentLocale.toString())
        }
    }

}
