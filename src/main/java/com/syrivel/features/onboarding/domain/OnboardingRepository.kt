/*
 * Reads the commercial splash screens and the onboarding image list from the configuration
 * providers, and gates onboarding on a stored preference.
 */
package com.syrivel.features.onboarding.domain

import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.nomad.shared.core.configuration.deserializers.Splashscreen

import org.koin.core.component.KoinComponent

object OnboardingRepository : KoinComponent {

    /**
     * Reads the ads configuration on every call and does not cache it.
     */
    fun getSplashscreens(): List<Splashscreen> = ConfigurationRepository.getAdsConfigurationProvider().currentConfig.commercialSplashscreensConfig.splashscreens

    /**
     * Returns an empty list once onboarding has been displayed.
     */
    fun getOnboardingScreens(): List<String> =
        if (!EditionPreferences.onBoardingDisplayed)
            /**
             * After the onBoardingDisplayed flag is set, callers get an empty list and no
             * onboarding screens.
             */
            ConfigurationRepository.getOnboardingConfigurationProvider().currentConfig.onBoardingImages
        else listOf()

}
