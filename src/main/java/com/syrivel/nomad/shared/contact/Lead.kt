package com.syrivel.nomad.shared.contact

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
