/*
 * Serializable onboarding settings that fill both the onboarding config and default config types.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

/**
 * Absent keys decode to an empty image list and null buttons.
 */
@Serializable
data class DefaultOnboardingFeatureConfig(
    override val onBoardingImages: List<String> = listOf(),
    override val getStartedButton: OnboardingButton? = null,
    override val getNextButton: OnboardingButton? = null,
) : OnboardingFeatureConfig(), DefaultConfig
