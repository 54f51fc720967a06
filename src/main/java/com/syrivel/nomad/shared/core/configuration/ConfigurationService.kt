/*
 * Groups one configuration provider per app feature and refreshes all of them from a single
 * configuration file. reloadFrom reads and parses the file through ConfigurationParser on the
 * supplied okio FileSystem. It then hands each section of the result to its matching provider. The
 * nomad provider is the exception: it receives two sections at once through its own legacy update.
 * The providers are public, so callers read feature settings from them directly after a reload.
 */
package com.syrivel.nomad.shared.core.configuration

import com.syrivel.nomad.shared.core.configuration.deserializers.AdsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.AgendaFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.BarcodesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.CommunityFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.MapFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.OnboardingFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PushNotificationFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.SmartActionsFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.UiValuesFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.FeatureConfigurationProviderContract
import com.syrivel.nomad.shared.core.configuration.providers.NomadCustomConfigurationProvider
import okio.FileSystem

class ConfigurationService(
    val communityConfigurationProvider: FeatureConfigurationProviderContract<CommunityFeatureConfig>,
    val pushNotificationConfigurationProvider: FeatureConfigurationProviderContract<PushNotificationFeatureConfig>,
    val onboardingConfigurationProvider: FeatureConfigurationProviderContract<OnboardingFeatureConfig>,
    val nomadConfigurationProvider: NomadCustomConfigurationProvider,
    val agendaConfigurationProvider: FeatureConfigurationProviderContract<AgendaFeatureConfig>,
    val mapConfigurationProvider: FeatureConfigurationProviderContract<MapFeatureConfig>,
    val adsConfigurationProvider: FeatureConfigurationProviderContract<AdsFeatureConfig>,
    val smartActionsConfigurationProvider: FeatureConfigurationProviderContract<SmartActionsFeatureConfig>,
    val uiValuesConfigurationProvider: FeatureConfigurationProviderContract<UiValuesFeatureConfig>,
    val barcodesConfigurationProvider: FeatureConfigurationProviderContract<BarcodesFeatureConfig>,
) {

    /**
     * The file is parsed fully before any provider is touched, so a parse failure leaves every
     * provider unchanged. Providers are then updated one by one in the order below, so an
     * exception from one leaves the earlier ones updated and the later ones unchanged.
     */
    suspend fun reloadFrom(filepath: String, fileSystem: FileSystem) {
        // A fresh parser is created on each call and bound to the file system passed in.
        ConfigurationParser(fileSystem).parseConfigurationFromFile(filepath).also {
            communityConfigurationProvider.update(it.community)
            pushNotificationConfigurationProvider.update(it.pushNotification)
            onboardingConfigurationProvider.update(it.onboarding)
            // Unlike the others, this provider takes two sections, activTouch and nomad, through
            // updateLegacy instead of update.
            nomadConfigurationProvider.updateLegacy(it.activTouch, it.nomad)
            agendaConfigurationProvider.update(it.agenda)
            mapConfigurationProvider.update(it.map)
            adsConfigurationProvider.update(it.ads)
            smartActionsConfigurationProvider.update(it.smartActions)
            uiValuesConfigurationProvider.update(it.uiValues)
            barcodesConfigurationProvider.update(it.barcodes)
        }
    }
}
