/*
 * Builds a WebServiceResponse for each request outcome: no content, failed authentication, failed
 * request or success. Only success receives the destination stream.
 */
package com.syrivel.activtouch.webservice.core.response

import java.io.OutputStream

interface ResponseFactory {
    fun createNoContentResponse(url: String): WebServiceResponse
    fun createAuthenticationFailedResponse(url: String): WebServiceResponse
    fun createFailedRequestResponse(url: String): WebServiceResponse
    fun createSuccessfulResponse(url: String, responseStream: OutputStream): WebServiceResponse
}
