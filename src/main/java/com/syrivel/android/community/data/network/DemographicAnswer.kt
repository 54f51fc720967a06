package com.syrivel.android.community.data.network

/**
 * One answer the user gave to a demographic question when registering for the edition.
 */
data class DemographicAnswer(
    val value: String
)
