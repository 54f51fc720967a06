@file:JvmName("ResultKt")

package com.syrivel.common.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

fun <T> Flow<T>.asResult(): Flow<Result<T>> {
    return this
        .map<T, Result<T>> {
            // Map the new value to a [Result.Success]
            Result.Success(it)
        }
        .onStart {
            // Loading always comes before any Success. An upstream exception ends the flow with
            // one Error.
            emit(Result.Loading)
        }
        .catch { throwable ->
            // If an error occurs, emit the [Result.Error] with the throwable
            emit(Result.Error(throwable))
        }
}
