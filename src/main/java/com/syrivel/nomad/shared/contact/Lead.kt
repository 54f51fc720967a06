package com.syrivel.nomad.shared.contact

import com.syrivel.nomad.shared.core.exception.BifrostException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * A contact collected by scanning an attendee badge. Every field may be missing from the stored
 * JSON.
 */
@Serializable
data class Lead(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val company: String? = null,
    val city: String? = null,
    val country: String? = null,
    val foreignRegistrationId: String? = null,
    val registrationCategoryName: String? = null
) {
    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Parses a lead from its stored JSON object; throws BifrostException when it cannot be
         * parsed.
         */
        @Throws(BifrostException::class)
        fun createLead(leadJson: String): Lead =
            try {
                json.decodeFromString(serializer(), leadJson)
            } catch (e: Exception) {
                throw BifrostException("Unable to parse lead: $leadJson", e)
            }
    }
}

/**
 * Return the CSV line with specific format
 */
fun Lead.toCSV() = arrayOf(
    firstName ?: "",
    lastName ?: "",
    email ?: "",
    company ?: "",
    city ?: "",
    country ?: "",
    foreignRegistrationId ?: "",
    registrationCategoryName ?: ""
).joinToString(";")
