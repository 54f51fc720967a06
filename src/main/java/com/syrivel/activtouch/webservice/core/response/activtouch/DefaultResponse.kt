/*
 * On success, this response copies the body straight into a caller-supplied output stream and
 * closes that stream when close is called.
 */
package com.syrivel.activtouch.webservice.core.response.activtouch

import com.syrivel.activtouch.common.io.IoUtils
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse
import com.syrivel.network.exceptions.WebServiceException

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection

class DefaultResponse(private val url: String, private val destinationStream: OutputStream) : WebServiceResponse {
    @Throws(IOException::class)
    override fun writeContent(stream: InputStream) {
        IoUtils.copy(stream, destinationStream)
    }

    override fun close() {
        try {
            destinationStream.close()
        } catch (e: IOException) {
            // A failed close surfaces as a WebServiceException carrying the URL, HTTP 200 and the
            // underlying IOException.
            throw WebServiceException(url, HttpURLConnection.HTTP_OK, e)
        }
    }

}
