/*
 * Factory whose success case returns a ContactDataResponse feeding the supplied writer; the URL
 * and output stream it receives are ignored, so contact data never reaches that stream.
 */
package com.syrivel.activtouch.webservice.core.response.contact

import com.syrivel.activtouch.webservice.api.service.ContactDataWriter
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse
import com.syrivel.activtouch.webservice.core.response.failure.AbstractResponseFactory

import java.io.OutputStream

class ContactDataResponseFactory(val writer: ContactDataWriter) : AbstractResponseFactory() {
    override fun createSuccessfulResponse(url: String, responseStream: OutputStream): WebServiceResponse {
        return ContactDataResponse(writer)
    }
}
