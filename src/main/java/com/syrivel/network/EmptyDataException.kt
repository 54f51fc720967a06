/*
 * Narrower EmptyBodyException, so handlers catching EmptyBodyException also catch this one.
 */
package com.syrivel.network

import retrofit2.HttpException

open class EmptyDataException(message: String = "", e: HttpException? = null) : EmptyBodyException(message, e)
