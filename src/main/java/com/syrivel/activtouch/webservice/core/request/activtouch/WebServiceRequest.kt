/*
 * A request that runs when execute is called, yielding a WebServiceResponse or throwing
 * IOException.
 */
package com.syrivel.activtouch.webservice.core.request.activtouch

import com.syrivel.activtouch.webservice.core.response.WebServiceResponse

import java.io.IOException

interface WebServiceRequest {
    @Throws(IOException::class)
    fun execute(): WebServiceResponse
}
