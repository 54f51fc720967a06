/*
 * POST contract taking a URL, a content type, a data stream and a ResponseResolver, returning a
 * WebServiceResponse or throwing IOException.
 */
package com.syrivel.activtouch.webservice.api.http

import com.syrivel.activtouch.webservice.core.response.ResponseResolver
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse

import java.io.IOException
import java.io.InputStream

interface HttpPostService {

    @Throws(IOException::class)
    fun post(url: String, contentType: String, data: InputStream, resolver: ResponseResolver): WebServiceResponse

}
