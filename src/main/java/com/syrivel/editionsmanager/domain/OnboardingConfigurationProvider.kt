/*
 * Supplies the onboarding feature configuration. Its default is `DefaultOnboardingFeatureConfig`,
 * and on the legacy path it takes only the onboarding images from the edition package resources.
 */
package com.syrivel.editionsmanager.domain

import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.nomad.shared.core.configuration.deserializers.DefaultOnboardingFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.OnboardingFeatureConfig
import com.syrivel.nomad.shared.core.configuration.deserializers.PlatformOnboardingFeatureConfig
import com.syrivel.nomad.shared.core.configuration.providers.BaseConfigurationProvider

class OnboardingConfigurationProvider :
    BaseConfigurationProvider<OnboardingFeatureConfig>(DefaultOnboardingFeatureConfig()) {

    /**
     * Only the onboarding images come from the edition package; both buttons are always null on this
     * legacy path.
     */
    override suspend fun assembleLegacyConfig(): OnboardingFeatureConfig {
        // The images are read from the shared `EditionPackageResources` instance on each call, so
        // repeated assembly reflects its current value.
        return PlatformOnboardingFeatureConfig(
            onBoardingImages = EditionPackageResources.instance.legacyOnboardingImages,
            getStartedButton = null,
            getNextButton = null
        )
    }
}
