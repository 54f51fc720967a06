/*
 * Deprecated abstract settings type whose concrete values come from ActivTouchNodeSerializer.
 * Subclasses supply two base URLs, and every endpoint getter appends a fixed path to one of them,
 * recomputed on each read.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Deprecated("Replaced by NomadFeatureConfig")
@Serializable(with = ActivTouchNodeSerializer::class)
abstract class ActivTouchFeatureConfig : FeatureConfig {

    abstract val baseUrlEditionWebservices: String
    abstract val baseUrlReco: String
    /**
     * With base B this yields B/container/branch-packages, so changing baseUrlEditionWebservices
     * moves all five webservice endpoints at once.
     */
    val branchPackagesEndpoint: String
        get() = "$baseUrlEditionWebservices/container/branch-packages"
    val manifestEndpoint: String
        get() = "$baseUrlEditionWebservices/container/manifest"
    val userRankEndpoint: String
        get() = "$baseUrlEditionWebservices/dynamic-aggregate/qrc/user-rank"
    val webservicesDeleteUserEndpoint: String
        get() = "$baseUrlEditionWebservices/delete/user"
    val qrCodeEndpoint: String
        get() = "$baseUrlEditionWebservices/dynamic-aggregate/qrc"
    val recoEndpoint: String
        get() = "$baseUrlReco/booth-distances"

    companion object {
    }

}
