/*
 * Wraps a single non-null EditionRegistration, with no Moshi annotations or renamed keys.
 */
package com.syrivel.android.community.data.network

data class RegistrationMapping(
    val editionRegistration: EditionRegistration
)
