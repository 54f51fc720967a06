/*
 * Supplies the failure side of ResponseFactory once for every subclass: a failed request becomes a
 * FailedResponse with 400, an authentication failure a 401 response, and no content a 204
 * response, so subclasses supply only the success case.
 */
package com.syrivel.activtouch.webservice.core.response.failure

import com.syrivel.activtouch.webservice.core.response.ResponseFactory
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse
import java.net.HttpURLConnection

abstract class AbstractResponseFactory : ResponseFactory {
    override fun createFailedRequestResponse(url: String): WebServiceResponse = FailedResponse(url, HttpURLConnection.HTTP_BAD_REQUEST)

    override fun createAuthenticationFailedResponse(url: String): AuthenticationFailedResponse = AuthenticationFailedResponse(url)

    override fun createNoContentResponse(url: String): NoContentResponse = NoContentResponse(url)
}
