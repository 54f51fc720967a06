/*
 * ServiceException built from a message alone, so its cause is null.
 */
package com.syrivel.network

open class NoNetworkException(message: String = "") : ServiceException(message)
