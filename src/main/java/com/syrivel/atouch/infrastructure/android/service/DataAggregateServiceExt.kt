/*
 * Fetches sync queries over HTTP for a data aggregate service and returns the list that
 * processResponse builds from the response text.
 */
package com.syrivel.atouch.infrastructure.android.service

import android.content.Intent

import com.syrivel.android.R
import com.syrivel.android.common.http.HttpUtil
import com.syrivel.common.edition.EditionValues
import com.syrivel.network.EmptyBodyException
import com.syrivel.network.ServiceException

@Throws(ServiceException::class)
internal fun DataAggregateService.synchronize(intent: Intent): List<String> {
    return try {
        // The response is closed by use before parsing; a failed status, a null body or an empty
        // string all fall through to EmptyBodyException.
        HttpUtil.getResponse(
            getString(
                R.string.data_aggregate_url,
                EditionValues.editionCode,
                intent.getStringExtra("com.syrivel.extra.ACTION_MAX_RECORDS"),
                intent.getStringExtra("com.syrivel.extra.ACTION_TABLE"),
                intent.getBooleanExtra("com.syrivel.extra.ACTION_ONLY_TODAY", false)
            )
        ).use { response -> response.takeIf { it.isSuccessful }?.body?.string() }?.takeIf { it.isNotEmpty() }
            ?.let(::processResponse)
            ?: throw EmptyBodyException("No sync queries found.")
    } catch (e: Exception) {
        // That exception, like any other, is rewrapped as a ServiceException carrying its message,
        // or its text when the message is null.
        throw ServiceException(e.message ?: e.toString())
    }
}
