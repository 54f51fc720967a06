/*
 * Keeps one ConfigurationService built from ten feature configuration providers and reloads it
 * from a JSON file on disk. When the object is created, and again whenever dispatcher is
 * reassigned, it starts a coroutine that collects the current edition flow and reloads on each
 * non-null edition. forceReload runs the same reload on demand. Each reload blocks its caller
 * until the file is read, and failures are logged rather than thrown.
 */
package com.syrivel.editionsmanager.domain

import com.syrivel.common.edition.EditionValues
import com.syrivel.editionsmanager.domain.ads.AdsConfigurationProvider
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.editionsmanager.utils.PathHelperContract
import com.syrivel.nomad.shared.core.configuration.ConfigurationService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.filter
import okio.FileSystem
import timber.log.Timber

object ConfigurationRepository {

    private const val configurationsFileName = "configs.json"

    /**
     * Resolves the location of configs.json on every reload, so a replacement takes effect at the
     * next reload.
     */
    internal var pathHelperContract: PathHelperContract = PathHelper
    private var editionWatcherJob: Job? = null

    internal var dispatcher: CoroutineDispatcher = Dispatchers.IO
        set(value) {
            // The field is stored first because observeEditionChanges reads dispatcher to build
            // the new watcher's scope.
            field = value
            observeEditionChanges()
        }

    private val sharedConfigService: ConfigurationService = ConfigurationService(
        CommunityConfigurationProvider(),
        PushNotificationConfigurationProvider(),
        OnboardingConfigurationProvider(),
        NomadConfigurationProvider(),
        AgendaConfigurationProvider(),
        MapConfigurationProvider(),
        AdsConfigurationProvider(),
        SmartActionsConfigurationProvider(),
        UiValuesConfigurationProvider(),
        BarcodesConfigurationProvider(),
    )

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the properties
     * the watcher reads.
     */
    init {
        observeEditionChanges()
    }

    /**
     * Each getter downcasts the matching provider property of the service and throws
     * ClassCastException if it holds another type.
     */
    fun getCommunityConfigurationProvider() =
        sharedConfigService.communityConfigurationProvider as CommunityConfigurationProvider

    fun getPushNotificationConfigurationProvider(): PushNotificationConfigurationProvider =
        sharedConfigService.pushNotificationConfigurationProvider as PushNotificationConfigurationProvider

    fun getAgendaConfigurationProvider(): AgendaConfigurationProvider =
        sharedConfigService.agendaConfigurationProvider as AgendaConfigurationProvider

    fun getAdsConfigurationProvider(): AdsConfigurationProvider =
        sharedConfigService.adsConfigurationProvider as AdsConfigurationProvider

    fun getOnboardingConfigurationProvider(): OnboardingConfigurationProvider =
        sharedConfigService.onboardingConfigurationProvider as OnboardingConfigurationProvider

    fun getMapConfigurationProvider(): MapConfigurationProvider =
        sharedConfigService.mapConfigurationProvider as MapConfigurationProvider

    fun getNomadConfigurationProvider(): NomadConfigurationProvider =
        sharedConfigService.nomadConfigurationProvider as NomadConfigurationProvider

    fun getBarcodesConfigurationProvider(): BarcodesConfigurationProvider =
        sharedConfigService.barcodesConfigurationProvider as BarcodesConfigurationProvider

    fun getUiValuesConfigurationProvider(): UiValuesConfigurationProvider =
        sharedConfigService.uiValuesConfigurationProvider as UiValuesConfigurationProvider

    fun getSmartActionsConfigurationProvider(): SmartActionsConfigurationProvider =
        sharedConfigService.smartActionsConfigurationProvider as SmartActionsConfigurationProvider

    private fun observeEditionChanges(){
        // Cancelling the previous job keeps a single watcher, so one edition change does not
        // trigger two reloads.
        editionWatcherJob?.cancel()
        editionWatcherJob = CoroutineScope(dispatcher).launch {
            // Null values are skipped, so nothing is reloaded until an edition is set.
            EditionValues.currentEditionFlow.filter { it != null }
                .collect {
                    reloadNomadConfigurationResources()
                }
        }
    }

    fun forceReload() = reloadNomadConfigurationResources()

    private fun reloadNomadConfigurationResources() =
        runBlocking(Dispatchers.IO) {
            try {
                val filePath = pathHelperContract.getFilePath(configurationsFileName)
                sharedConfigService.reloadFrom(filePath, FileSystem.SYSTEM)
            } catch (e: Exception){
                // The exception is logged and not rethrown, so the watcher keeps collecting and
                // forceReload returns normally.
                Timber.e(e)
            }
        }

}
