/*
 * Runs one blocking user-data sync call and turns its reply into a flat list of transaction
 * strings. The caller picks partial or full sync, and the matching serialized payload and the
 * stored token go to the matching endpoint. processResponse then either returns the transactions,
 * handles a credential failure with an empty list, or throws ConnectException.
 */
package com.syrivel.userdatasync.data.remote

import android.content.Context
import com.syrivel.android.infrastructure.content.DataToJsonSerializer
import com.syrivel.atouch.infrastructure.android.AppState
import com.syrivel.atouch.infrastructure.android.service.OAuthCredential
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.features.login.data.local.UserLocalDataSource
import com.syrivel.network.bodyOrNull
import com.syrivel.statistics.data.model.StatisticEvents
import com.syrivel.statistics.domain.repository.StatisticRepository
import com.syrivel.userdatasync.processOnCredentialCheckFailed
import java.io.IOException
import java.net.ConnectException
import retrofit2.Response
import timber.log.Timber

/**
 * Synchronizes all app user data and gets all update transactions.
 *
 * @return the list of update transactions
 */
@Throws(IOException::class)
internal fun synchronizeAndGetUpdateTransactions(
    context: Context,
    isPartialSync: Boolean
): List<String> {
    // A new service and Retrofit instance is built on every call from the current configuration.
    val apiManager = SyncUpdateServices(context, ConfigurationRepository.getNomadConfigurationProvider().currentConfig).api

    val syncUserDataEventName =
        if (isPartialSync) StatisticEvents.SYNC_USER_DATA_ATTEMPT
        else StatisticEvents.SYNC_USER_DATA_ATTEMPT

    StatisticRepository.send(syncUserDataEventName, AppState.currentPageId, if (isPartialSync) "partial" else "full")

    val response = if (isPartialSync) {
        // A missing token becomes an empty string, so the request still goes out with an empty jwt
        // query.
        val token = UserLocalDataSource.getToken().orEmpty()
        val dataToSend = DataToJsonSerializer.buildPartialSync(context)

        apiManager.getPartialSyncUpdateTransactions(
            token = token,
            data = dataToSend
        )
    } else {
        val token = UserLocalDataSource.getToken().orEmpty()
        val dataToSend = DataToJsonSerializer.buildFullSync(context)

        apiManager.getFullSyncUpdateTransactions(
            token = token,
            data = dataToSend
        )
    }
    // execute runs synchronously on the calling thread; network failures surface as IOException.
    return processResponse(response.execute(), context)
}

/**
 * Check response content matches expected result
 *
 * @throws ConnectException if response is an error
 * @return received response content OR an empty list after processOnCredentialCheckFailed if known credential failure
 */
private fun processResponse(apiResponse: Response<SyncUpdateResponse>, context: Context): List<String> {
    // Null here means there was no usable body; that case is logged and turned into a
    // ConnectException below.
    val response: List<String>? = apiResponse.bodyOrNull()?.run {
        // hasError needs result "error" plus a non-empty credentialState and error; an error
        // result missing either one falls through to the transactions branch.
        if (hasError) {
            if (OAuthCredential.hasCredentialFailed(credentialState)) {
                processOnCredentialCheckFailed(context, error ?: "")
                emptyList()
            } else {
                throw ConnectException(apiResponse.toString())
            }
        } else {
            // Example: [["a",""],["b"]] flattens to ["a","","b"] and filters down to ["a","b"].
            transactions.flatten().filter { it.isNotEmpty() }
        }
    }

    return response
        ?: run {
            //log
            val responseStr = apiResponse.toString()
            StatisticRepository.send(StatisticEvents.SYNC_USER_DATA_FAILURE, AppState.currentPageId, responseStr)
            Timber.w("Response: %s", responseStr)
            throw ConnectException(responseStr)
        }
}
