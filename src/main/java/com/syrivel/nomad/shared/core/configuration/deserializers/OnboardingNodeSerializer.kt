/*
 * Decodes onboarding configuration: the base serializer first decodes the shared values into a
 * DefaultOnboardingFeatureConfig, then each of the three fields is taken from the platform node's
 * entry under the matching key, when a platform node exists and that entry decodes. Encoding
 * writes nothing.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class OnboardingNodeSerializer : AbstractNodeSerializer<DefaultOnboardingFeatureConfig, OnboardingFeatureConfig>() {

    override val defaultValue = DefaultOnboardingFeatureConfig()
    override val deserializer = DefaultOnboardingFeatureConfig.serializer()

    override fun deserialize(decoder: Decoder): OnboardingFeatureConfig {
        // The base result is the fallback for any field that the platform node lacks.
        val configuration = super.deserialize(decoder)

        // Values from the platform node take precedence over the shared configuration
        val onboardingImages = getPlatformNode()?.decodeContent<List<String>>(ONBOARDING_IMAGES)
            ?: configuration.onBoardingImages

        val getStartedButton = getPlatformNode()?.decodeContent<OnboardingButton>(GET_STARTED_BUTTON)
            ?: configuration.getStartedButton

        val getNextButton = getPlatformNode()?.decodeContent<OnboardingButton>(GET_NEXT_BUTTON)
            ?: configuration.getNextButton

        return PlatformOnboardingFeatureConfig(onboardingImages, getStartedButton, getNextButton)
    }

    /**
     * Encoding is a no-op, so this serializer only reads.
     */
    override fun serialize(encoder: Encoder, value: OnboardingFeatureConfig) = Unit

    companion object {

        /**
         * The key names match the config property names.
         */
        const val ONBOARDING_IMAGES = "onBoardingImages"
        const val GET_STARTED_BUTTON = "getStartedButton"
        const val GET_NEXT_BUTTON = "getNextButton"
    }
}
