/*
 * Completes AbstractResponseFactory by wrapping a successful call's URL and output stream in a
 * JRevisionResponse, and inherits the 400, 401 and 204 failure responses unchanged.
 */
package com.syrivel.activtouch.webservice.core.response.jrevision

import com.syrivel.activtouch.webservice.core.response.WebServiceResponse
import com.syrivel.activtouch.webservice.core.response.failure.AbstractResponseFactory
import java.io.OutputStream

class JRevisionResponseFactory : AbstractResponseFactory() {
    override fun createSuccessfulResponse(url: String, responseStream: OutputStream): WebServiceResponse
            = JRevisionResponse(url, responseStream)
}
