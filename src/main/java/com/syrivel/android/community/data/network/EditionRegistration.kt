/*
 * Holds only the list of demographic answers for a registration.
 */
package com.syrivel.android.community.data.network

data class EditionRegistration(
    val demographicAnswers: List<DemographicAnswer>,
)
