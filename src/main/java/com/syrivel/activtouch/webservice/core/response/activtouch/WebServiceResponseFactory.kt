/*
 * Response factory whose success case returns a DefaultResponse that copies into the given stream;
 * the failure responses come from AbstractResponseFactory.
 */
package com.syrivel.activtouch.webservice.core.response.activtouch

import com.syrivel.activtouch.webservice.core.response.WebServiceResponse
import com.syrivel.activtouch.webservice.core.response.failure.AbstractResponseFactory

import java.io.OutputStream

class WebServiceResponseFactory : AbstractResponseFactory() {
    override fun createSuccessfulResponse(url: String, responseStream: OutputStream): WebServiceResponse = DefaultResponse(url, responseStream)
}
