/*
 * Holds an optional error type for a service, null by default.
 */
package com.syrivel.android.community.tools

data class ServiceState(
    val error: ErrorType? = null
)
