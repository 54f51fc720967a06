/*
 * Factory whose success case wraps the output stream in a BackendJsonResponse, so only the JSON
 * message reaches it; the URL is not used.
 */
package com.syrivel.activtouch.webservice.core.response.activtouch.survey

import com.syrivel.activtouch.webservice.core.response.WebServiceResponse
import com.syrivel.activtouch.webservice.core.response.failure.AbstractResponseFactory

import java.io.OutputStream

class BackendServiceResponseFactory : AbstractResponseFactory() {
    override fun createSuccessfulResponse(url: String, responseStream: OutputStream): WebServiceResponse {
        return BackendJsonResponse(responseStream)
    }
}
