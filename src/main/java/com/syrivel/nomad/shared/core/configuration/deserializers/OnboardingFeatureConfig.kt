/*
 * Abstract onboarding settings decoded by OnboardingNodeSerializer: optional start and next button
 * colours plus a list of image strings.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable(with = OnboardingNodeSerializer::class)
abstract class OnboardingFeatureConfig : FeatureConfig {

    abstract val getStartedButton: OnboardingButton?
    abstract val getNextButton: OnboardingButton?
    abstract val onBoardingImages: List<String>
}
