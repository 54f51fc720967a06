/*
 * Runs a Retrofit call on the IO dispatcher and returns its body. It throws ServiceException on a
 * non-2xx status or a null body.
 */
package com.syrivel.network.util

import com.syrivel.network.ServiceException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

suspend fun <T> callAndProcessLegacy(
    work: suspend () -> Response<T>
): T = withContext(Dispatchers.IO) {
    val response = work()
    response.body()?.takeIf { response.isSuccessful }
        ?: throw ServiceException("EmptyBodyException")
}
