/*
 * Forwards every call unchanged to Timber at the matching level (verbose, debug, info, warn or
 * error). Each level has three overloads: throwable with message, throwable only and message only.
 * Nothing is written unless Timber has at least one tree planted.
 */
package com.syrivel.nomad.shared.core.log

import timber.log.Timber

object Logger {

    /**
     * Timber logs the message followed by the exception's stack trace; either argument may be
     * null.
     */
    fun v(exception: Throwable?, message: String?) {
        Timber.v(exception, message)
    }
    fun v(exception: Throwable?) { Timber.v(exception) }
    fun v(message: String?) {
        Timber.v(message)
    }

    fun d(exception: Throwable?, message: String?) { Timber.d(exception, message) }
    fun d(exception: Throwable?) { Timber.d(exception) }
    fun d(message: String?) {
        Timber.d(message)
    }

    fun i(exception: Throwable?, message: String?) { Timber.i(exception, message) }
    fun i(exception: Throwable?) { Timber.i(exception) }
    fun i(message: String?) {
        Timber.i(message)
    }

    fun w(exception: Throwable?, message: String?) { Timber.w(exception, message) }
    fun w(exception: Throwable?) { Timber.w(exception) }
    fun w(message: String?) { Timber.w(message) }

    fun e(exception: Throwable?, message: String?) {
        Timber.e(exception, message)
    }
    fun e(exception: Throwable?) { Timber.e(exception) }
    fun e(message: String?) {
        Timber.e(message)
    }
}
