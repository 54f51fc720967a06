package com.syrivel.android.community.common

/**
 * Selects which texts and actions ConnectionConfirmationAlertDialog shows.
 */
enum class ConfirmationType {
    Request,    // Request connection
    Pending,    // Accept / Ignore connection request
}
