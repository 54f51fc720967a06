package com.syrivel.common.util

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fire-and-forget coroutines for code that has no lifecycle scope of its own. They run in an
 * application-wide scope, so a failing block does not cancel the others.
 */
object CoroutineHelper {

    private val scope = CoroutineScope(SupervisorJob())

    private val logErrors = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }

    /** Runs [block] on the main thread. */
    fun ui(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main, block = block)

    /** Runs [block] on the IO dispatcher. */
    fun io(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO, block = block)

    /** Runs [block] on the IO dispatcher; an exception it throws is logged instead of crashing. */
    fun ioSafe(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO + logErrors, block = block)
}
