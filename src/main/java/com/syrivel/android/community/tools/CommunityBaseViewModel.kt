/*
 * Base view model that keeps a Compose-observed serviceState holding an ErrorType, and runs
 * coroutine work through launchAndHandle. Each call clears the old error and turns loading on,
 * runs the work under exceptionHandler, then turns loading off and passes the ending throwable to
 * onCompletion. onError maps a failure to an ErrorType and ends loading.
 */
package com.syrivel.android.community.tools

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.syrivel.network.EmptyBodyException
import com.syrivel.network.EmptyDataException
import com.syrivel.network.NoNetworkException
import com.syrivel.presentation.BaseViewModel
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class CommunityBaseViewModel : BaseViewModel() {

    var serviceState by mutableStateOf(ServiceState())
        protected set

    override fun onError(exception: Throwable) {
        serviceState = serviceState.copy(
            error =
                when (exception) {
                    is NoNetworkException -> ErrorType.NO_INTERNET_ERROR
                    is EmptyBodyException, is EmptyDataException, is JsonDataException -> ErrorType.DATA_ERROR
                    else -> ErrorType.SERVER_NOT_RESPONDING_ERROR
                }
        )
        updateLoading(false)
    }

    public override fun launchAndHandle(
        onCompletion: ((Throwable?) -> Unit)?,
        work: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch {
            serviceState = serviceState.copy(error = null)
            updateLoading(true)
        }
        viewModelScope.launch(exceptionHandler) {
            work()
        }.invokeOnCompletion {
            // Completion handlers can run on any thread, so the loading reset and the callback are
            // launched again on viewModelScope.
            viewModelScope.launch {
                updateLoading(false)
                // it is null when the work finished normally, otherwise it is the thrown or
                // cancellation exception.
                onCompletion?.invoke(it)
            }
        }
    }

}
