/*
 * Maps each analytics event field to the key string it is sent under.
 */
package com.syrivel.nomad.shared.analytics

enum class AnalyticsEventKey(val value: String) {
	Action("action"),
	ActionFrom("action_from"),
	Param1("action_parameter1"),
	Param2("action_parameter2")
}
