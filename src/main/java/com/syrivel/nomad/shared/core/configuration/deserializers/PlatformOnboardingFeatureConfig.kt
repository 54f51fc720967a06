/*
 * Holds the onboarding image list and the start and next buttons, which are optional and
 * reassignable.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

data class PlatformOnboardingFeatureConfig(
    override val onBoardingImages: List<String>,
    override var getStartedButton: OnboardingButton?,
    override var getNextButton: OnboardingButton?
) : OnboardingFeatureConfig()
