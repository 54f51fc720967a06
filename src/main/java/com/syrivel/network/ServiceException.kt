/*
 * Base exception that exposes a non-null message and keeps the optional cause as t.
 */
package com.syrivel.network

open class ServiceException(override val message: String, val t: Throwable? = null) : Exception(message, t)
