/*
 * GET contract taking a URL and a ResponseResolver and returning a WebServiceResponse, throwing
 * IOException on I/O failure.
 */
package com.syrivel.activtouch.webservice.api.http

import com.syrivel.activtouch.webservice.core.response.ResponseResolver
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse

import java.io.IOException

interface HttpGetService {

    @Throws(IOException::class)
    operator fun get(url: String, resolver: ResponseResolver): WebServiceResponse

}
