/*
 * Abstract contract for the core settings: hosts, feature switches, show code and locales, and
 * legal links, decoded through NomadNodeSerializer. The concrete endpoint URLs are derived here
 * from three base URLs, so subclasses only supply hosts.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.Serializable

@Serializable(NomadNodeSerializer::class)
abstract class NomadFeatureConfig : FeatureConfig {
    abstract val baseUrlEditionWebservices: String
    abstract val baseUrlReco: String
    abstract val backendHostUrl: String
    abstract val databaseHostUrl: String
    abstract val fileResourcesPath: String
    abstract val proximityAlertsEnabled: Boolean
    abstract val positioningEnabled: Boolean
    abstract val showCode: String
    abstract val showSupportedLocales: List<String>
    abstract val termsOfServiceURL: String
    abstract val privacyURL: String
    abstract val gdprEnabled: Boolean

    /**
     * The getters rebuild each URL on every read. A base that ends in a slash gives a double
     * slash; for example, base "api/" yields "api//container/manifest".
     */
    val branchPackagesEndpoint get() = "$baseUrlEditionWebservices/container/branch-packages"
    val manifestEndpoint get() = "$baseUrlEditionWebservices/container/manifest"
    val userRankEndpoint get() = "$baseUrlEditionWebservices/dynamic-aggregate/qrc/user-rank"
    val webservicesDeleteUserEndpoint get() = "$baseUrlEditionWebservices/delete/user"
    val qrCodeEndpoint get() = "$baseUrlEditionWebservices/dynamic-aggregate/qrc"

    /**
     * The reco endpoint builds on baseUrlReco, while the log, sync and badge endpoints build on
     * backendHostUrl. Only log, full-sync and partial-sync end with a slash.
     */
    val recoEndpoint get() = "$baseUrlReco/booth-distances"
    val logEndpoint get() = "$backendHostUrl/json-services/data-import/import-new-stats/"
    val fullSyncEndpoint get() = "$backendHostUrl/services/user-data/full-sync/"
    val partialSyncEndpoint get() = "$backendHostUrl/services/user-data/partial-sync/"
    val badgeInformationEndpoint get() = "$backendHostUrl/services2/registration/get-by-badge"
}
