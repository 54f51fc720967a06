/*
 * Retrofit Response helpers that split results into success bodies and error bodies.
 */
package com.syrivel.network

import okhttp3.ResponseBody

import retrofit2.Response

fun <T> Response<T>.bodyOrNull(): T? = body()?.takeIf { isSuccessful }

fun <T> Response<T>.consume(onSuccess: (T) -> Unit, onError: (ResponseBody?) -> Unit) {
    // A successful response with a null body also goes to onError.
    bodyOrNull()?.let(onSuccess) ?: onError(errorBody())
}
