package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Default config with hardcoded values for every field.
 */
@Serializable
data class DefaultNomadFeatureConfig(
    @SerialName("base_url_edition_webservices")
    override val baseUrlEditionWebservices: String = "https://webservices.appserv.example/web-services/edition",
    @SerialName("base_url_reco")
    override val baseUrlReco: String = "https://reco.recohost.example",
    override val showSupportedLocales: List<String> = listOf("en_US"),
    override val fileResourcesPath: String = "",
    override val backendHostUrl: String = "invalid",
    override val databaseHostUrl: String = "https://prod2.appserv.example:8443",
    override val showCode: String = "invalid",
    override val gdprEnabled: Boolean = false,
    override val privacyURL: String =  "https://company.example/privacy-policy",
    override val termsOfServiceURL: String = "https://company.example/privacy-policy",
    override val proximityAlertsEnabled: Boolean = false,
    override val positioningEnabled: Boolean = false
) : NomadFeatureConfig(), DefaultConfig
