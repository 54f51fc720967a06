/*
 * ServiceException subtype for a missing response body, optionally wrapping an HttpException.
 */
package com.syrivel.network

import retrofit2.HttpException

open class EmptyBodyException(message: String = "", e: HttpException? = null) : ServiceException(message, e)
