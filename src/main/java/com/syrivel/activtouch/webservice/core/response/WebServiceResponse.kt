/*
 * A response body is consumed through writeContent, and close releases whatever the response
 * holds.
 */
package com.syrivel.activtouch.webservice.core.response

import java.io.IOException
import java.io.InputStream

interface WebServiceResponse {
    @Throws(IOException::class)
    fun writeContent(stream: InputStream)
    fun close()
}
