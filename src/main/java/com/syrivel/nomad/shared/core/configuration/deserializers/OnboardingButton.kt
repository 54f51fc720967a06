/*
 * Holds an onboarding button's optional text and background colour strings.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingButton(
    val textColor: String? = null,
    val backgroundColor: String? = null
)
