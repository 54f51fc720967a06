/*
 * True only for an error result that carries both a credential state and a message.
 */
package com.syrivel.userdatasync.data.remote

val SyncUpdateResponse.hasError: Boolean
    get() = result == "error" && !credentialState.isNullOrEmpty() && !error.isNullOrEmpty()
