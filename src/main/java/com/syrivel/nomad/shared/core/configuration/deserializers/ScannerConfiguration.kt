/*
 * Describes scanner settings decoded from JSON by kotlinx.serialization, where the value under the
 * "handler" key picks the subclass whose @SerialName matches it. Callers can read the shared
 * fields from any variant and match on the subclass to reach the extra fields.
 */
package com.syrivel.nomad.shared.core.configuration.deserializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Being sealed, only the five nested subclasses below can be chosen when decoding.
 */
@Serializable
@JsonClassDiscriminator("handler")
sealed class ScannerConfiguration {
    abstract val handler: String
    abstract val requiresUserToBeLogged: Boolean

    @Serializable
    @SerialName("SaveToUserData")
    data class SaveToUserData(
        override val requiresUserToBeLogged: Boolean,
        override val handler: String
    ): ScannerConfiguration()

    /**
     * None of these fields has a default, so decoding fails with a missing-field error if any of
     * the three extra keys is absent.
     */
    @Serializable
    @SerialName("OpenUrlByAppendingData")
    data class OpenUrlByAppendingData(
        override val requiresUserToBeLogged: Boolean,
        override val handler: String,

        val destinationUrl: String,
        val qrParamName: String,
        val loginParamName: String
    ): ScannerConfiguration()

    @Serializable
    @SerialName("BackendUrl")
    data class BackendUrl(
        override val requiresUserToBeLogged: Boolean,
        override val handler: String
    ): ScannerConfiguration()

    @Serializable
    @SerialName("GenericUrl")
    data class GenericUrl(
        override val requiresUserToBeLogged: Boolean,
        override val handler: String
    ): ScannerConfiguration()

    /**
     * badgeRegex stays a plain string; decoding neither compiles nor checks the pattern.
     */
    @Serializable
    @SerialName("AttendeeInfo")
    data class AttendeeInfo(
        override val requiresUserToBeLogged: Boolean,
        override val handler: String,

        val qrCodeWebServiceHostname: String,
        val badgeRegex: String,
        val allowRepScanning: Boolean
    ): ScannerConfiguration()
}
