/*
 * Lists delivery states for a message; Message uses PROCESSED when none is set, including after
 * JSON parsing.
 */
package com.syrivel.android.community.data.network

enum class MessageStatus {
    SENT, RECEIVED, PROCESSED, ERROR
}
