/*
 * Builds the Nomad feature configuration in two layers. First the base class decodes the node,
 * then each of twelve fields is overridden from platformNode when its key is present and decodes
 * to non-null. Each field is looked up by a companion constant whose text equals the constructor
 * parameter it fills. Every successful decode yields a PlatformNomadFeatureConfig. Encoding writes
 * nothing.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Binds AbstractNodeSerializer to DefaultNomadFeatureConfig as the decoded form and
 * NomadFeatureConfig as the type callers receive.
 */
class NomadNodeSerializer :
    AbstractNodeSerializer<DefaultNomadFeatureConfig, NomadFeatureConfig>() {
    /**
     * Generated serializer for the concrete DefaultNomadFeatureConfig, exposed to the base class
     * through this property.
     */
    override val deserializer: KSerializer<DefaultNomadFeatureConfig> =
        DefaultNomadFeatureConfig.serializer()

    /**
     * A no-argument DefaultNomadFeatureConfig, exposed to the base class through this property.
     */
    override val defaultValue: DefaultNomadFeatureConfig = DefaultNomadFeatureConfig()

    /**
     * Every field follows one rule. If platformNode is null or lacks the key, the decoded value is
     * kept. If the key holds JSON null, the nullable serializer yields null and the elvis falls
     * back again, so the platform node cannot clear a value. A present false still wins: decoded
     * gdprEnabled true with platform false gives false, because elvis only replaces null. An
     * element of the wrong type, such as a string under showSupportedLocales, makes
     * decodeFromJsonElement throw and fails the whole call. Each field builds its own Json
     * configured by decodeContentFormat.
     */
    override fun deserialize(decoder: Decoder): NomadFeatureConfig {
        // This local shadows the defaultValue property, so every fallback below reads the config
        // decoded from this decoder.
        val defaultValue = super.deserialize(decoder)
        // Values from the platform node override the decoded configuration
        return PlatformNomadFeatureConfig(
            baseUrlEditionWebservices = platformNode?.get(KEY_BASE_URL_EDITION_WEBSERVICES)
                ?.let { element ->
                    Json { this.decodeContentFormat() }.decodeFromJsonElement(
                        String.serializer().nullable, element
                    )
                }
                ?: defaultValue.baseUrlEditionWebservices,
            baseUrlReco = platformNode?.get(KEY_BASE_URL_RECO)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    String.serializer().nullable, element
                )
            } ?: defaultValue.baseUrlReco,
            showSupportedLocales = platformNode?.get(KEY_SHOW_SUPPORTED_LANGUAGES)
                ?.let { element ->
                    Json { this.decodeContentFormat() }.decodeFromJsonElement(
                        ListSerializer(String.serializer()).nullable, element
                    )
                }
                ?: defaultValue.showSupportedLocales,
            fileResourcesPath = platformNode?.get(KEY_FILE_RESOURCES_PATH)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    String.serializer().nullable, element
                )
            } ?: defaultValue.fileResourcesPath,
            backendHostUrl = platformNode?.get(KEY_BACKEND_HOST_URL)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    String.serializer().nullable, element
                )
            } ?: defaultValue.backendHostUrl,
            databaseHostUrl = platformNode?.get(KEY_DATABASE_HOST_URL)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    String.serializer().nullable, element
                )
            } ?: defaultValue.databaseHostUrl,
            showCode = platformNode?.get(KEY_SHOW_CODE)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    String.serializer().nullable, element
                )
            } ?: defaultValue.showCode,
            gdprEnabled = platformNode?.get(KEY_GDPR_ENABLED)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    Boolean.serializer().nullable, element
                )
            }
                ?: defaultValue.gdprEnabled,
            privacyURL = platformNode?.get(KEY_PRIVACY_URL)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    String.serializer().nullable, element
                )
            } ?: defaultValue.privacyURL,
            termsOfServiceURL = platformNode?.get(KEY_TERMS_OF_SERVICE)?.let { element ->
                Json { this.decodeContentFormat() }.decodeFromJsonElement(
                    String.serializer().nullable, element
                )
            } ?: defaultValue.termsOfServiceURL,
            proximityAlertsEnabled = platformNode?.get(KEY_PROXIMITY_ALERTS_ENABLED)
                ?.let { element ->
                    Json { this.decodeContentFormat() }.decodeFromJsonElement(
                        Boolean.serializer().nullable, element
                    )
                }
                ?: defaultValue.proximityAlertsEnabled,
            positioningEnabled = platformNode?.get(KEY_POSITIONING_ENABLED)
                ?.let { element ->
                    Json { this.decodeContentFormat() }.decodeFromJsonElement(
                        Boolean.serializer().nullable, element
                    )
                }
                ?: defaultValue.positioningEnabled
        )
    }

    /**
     * Returns without touching the encoder, so this serializer produces no output when encoding.
     */
    override fun serialize(encoder: Encoder, value: NomadFeatureConfig) = Unit

    /**
     * Keys read from platformNode, each spelled exactly like the PlatformNomadFeatureConfig
     * parameter it fills.
     */
    companion object {
        const val KEY_BASE_URL_EDITION_WEBSERVICES = "baseUrlEditionWebservices"
        const val KEY_BASE_URL_RECO = "baseUrlReco"
        const val KEY_SHOW_SUPPORTED_LANGUAGES = "showSupportedLocales"
        const val KEY_FILE_RESOURCES_PATH = "fileResourcesPath"
        const val KEY_BACKEND_HOST_URL = "backendHostUrl"
        const val KEY_DATABASE_HOST_URL = "databaseHostUrl"
        const val KEY_SHOW_CODE = "showCode"
        const val KEY_GDPR_ENABLED = "gdprEnabled"
        const val KEY_PRIVACY_URL = "privacyURL"
        const val KEY_TERMS_OF_SERVICE = "termsOfServiceURL"
        const val KEY_PROXIMITY_ALERTS_ENABLED = "proximityAlertsEnabled"
        const val KEY_POSITIONING_ENABLED = "positioningEnabled"
    }
}
