/*
 * Generic envelope that pairs a typed data payload with an optional errors list.
 */
package com.syrivel.android.community.data.response

data class BaseResponse<T>(val data: T, val errors: List<Error>?)
