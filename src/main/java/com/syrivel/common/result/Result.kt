/*
 * Represents a result as success carrying data, an error with an optional throwable, or loading.
 */
package com.syrivel.common.result

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    data class Error(val exception: Throwable? = null) : Result<Nothing>
    object Loading : Result<Nothing>
}
