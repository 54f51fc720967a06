package com.syrivel.android.community.data

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloException
import com.syrivel.android.community.data.response.BaseResponse
import com.syrivel.network.EmptyBodyException
import com.syrivel.network.EmptyDataException
import com.syrivel.network.ServiceException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Runs an aggregator GraphQL call on the IO dispatcher and returns the response's data. A non-2xx
 * response or a missing body throws EmptyBodyException, GraphQL errors in the body throw a
 * ServiceException with their messages, and a missing data object throws EmptyDataException.
 */
suspend fun <T> callAndProcess(
    work: suspend () -> Response<BaseResponse<T>>
): T = withContext(Dispatchers.IO) {
    val response = work()
    val body = response.body()?.takeIf { response.isSuccessful }
        ?: throw EmptyBodyException("EmptyBodyException (HTTP ${response.code()})")
    val errors = body.errors
    if (!errors.isNullOrEmpty()) {
        throw ServiceException(errors.joinToString { it.message })
    }
    @Suppress("SENSELESS_COMPARISON")
    if (body.data == null) throw EmptyDataException("EmptyDataException")
    body.data
}

/**
 * Executes a chat (Apollo) operation on [dispatcher] and returns its data. Transport failures and
 * GraphQL errors are thrown as ServiceException, so callers handle both like aggregator failures.
 */
suspend fun <D : Operation.Data> callAndProcessApolloQuery(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    work: suspend () -> ApolloCall<D>
): D = withContext(dispatcher) {
    val response = try {
        work().execute()
    } catch (e: ApolloException) {
        throw ServiceException(e.message ?: "ApolloException", e)
    }
    if (response.hasErrors()) {
        throw ServiceException(response.errors.orEmpty().joinToString { it.message })
    }
    response.data ?: throw EmptyDataException("EmptyDataException")
}
