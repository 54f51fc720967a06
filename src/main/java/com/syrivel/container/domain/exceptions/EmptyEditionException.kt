/*
 * Service error for an empty package result, optionally wrapping the HTTP failure.
 */
package com.syrivel.container.domain.exceptions

import com.syrivel.network.ServiceException
import retrofit2.HttpException

open class EmptyEditionException(
    message: String = "No package were found",
    cause: HttpException? = null
) : ServiceException(message, cause)
