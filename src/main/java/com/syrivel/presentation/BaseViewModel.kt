/*
 * Gives view models a shared loading flag and a launcher that runs work on Dispatchers.IO inside
 * viewModelScope. launchAndHandle sets isLoading to true. When the job ends, whether normally, by
 * failure or by cancellation, it clears the flag and passes any exception to onCompletion.
 */
package com.syrivel.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

open class BaseViewModel : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    protected open fun onError(exception: Throwable) {}

    /**
     * Uncaught exceptions from the work are logged here and then forwarded to onError in a new
     * viewModelScope coroutine, so that onError runs on that scope's dispatcher rather than the IO
     * thread.
     */
    protected val exceptionHandler: CoroutineContext =
        Dispatchers.IO + CoroutineExceptionHandler { context, exception ->
            Timber.e(exception, "Coroutine error: $exception on $context")
            viewModelScope.launch { onError(exception) }
        }

    protected open fun launchAndHandle(
        onCompletion: ((Throwable?) -> Unit)? = null,
        work: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch { _isLoading.value = true }

        viewModelScope.launch(
            exceptionHandler,
            block = work
        ).invokeOnCompletion { exception ->
            viewModelScope.launch {
                updateLoading(false)

                if (onCompletion != null) {
                    onCompletion(exception)
                }
            }
        }
    }

    fun updateLoading(value: Boolean) {
        _isLoading.value = value
    }
}
