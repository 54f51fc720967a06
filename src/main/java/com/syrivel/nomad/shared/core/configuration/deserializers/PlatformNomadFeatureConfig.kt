/*
 * Immutable holder that overrides twelve NomadFeatureConfig properties: eight strings, one string
 * list and three Boolean switches.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

/**
 * None of the twelve parameters has a default, so every value must be given. The trailing comma
 * after the last parameter is valid Kotlin.
 */
data class PlatformNomadFeatureConfig(
    // Specific PlatformNomadFeatureConfig properties
    override val baseUrlEditionWebservices: String,
    override val baseUrlReco: String,
    override val showSupportedLocales: List<String>,
    override val fileResourcesPath: String,
    override val backendHostUrl: String,
    override val databaseHostUrl: String,
    override val showCode: String,
    override val gdprEnabled: Boolean,
    override val privacyURL: String,
    override val termsOfServiceURL: String,
    override val proximityAlertsEnabled: Boolean,
    override val positioningEnabled: Boolean,
) : NomadFeatureConfig()
