/*
 * Models the sync endpoint's reply: result text, nested transaction lists, and optional credential
 * state and error.
 */
package com.syrivel.userdatasync.data.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncUpdateResponse(
    val result: String = "",
    val transactions: List<List<String>> = emptyList(),
    val credentialState: String?,
    val error: String?
)
