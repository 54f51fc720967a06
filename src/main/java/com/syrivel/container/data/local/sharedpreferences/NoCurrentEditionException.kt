/*
 * Logged by EditionPreferences.get when preferences are requested without a current edition.
 */
package com.syrivel.container.data.local.sharedpreferences

open class NoCurrentEditionException(
    override val message: String
) : Exception(message)
