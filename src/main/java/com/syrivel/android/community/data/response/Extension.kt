/*
 * Carries an error's classification string, nested under the extensions field of Error.
 */
package com.syrivel.android.community.data.response

data class Extension(
    val classification: String
)
