/*
 * Holds the timing and session fields of one event. It is serializable, and toMap flattens it to
 * string pairs keyed by EventContextKey values.
 */
package com.syrivel.nomad.shared.analytics

import kotlinx.serialization.Serializable

@Serializable
data class EventContext(
	val eventTime: String,
	val creationTime: String,
	val sessionId: String
) {
	fun toMap(): Map<String, String> {
		return mapOf(
			EventContextKey.EventTime.value to eventTime,
			EventContextKey.CreationTime.value to creationTime,
			EventContextKey.SessionId.value to sessionId
		)
	}

	enum class EventContextKey(val value: String) {
		EventTime("event_time"),
		CreationTime("creation_time"),
		SessionId("session_id")
	}
}
