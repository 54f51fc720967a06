/*
 * Success response for a JSON reply: it buffers the whole body, parses it, and writes only the
 * "message" string to the caller's stream.
 */
package com.syrivel.activtouch.webservice.core.response.activtouch.survey

import com.syrivel.activtouch.common.io.IoUtils
import com.syrivel.activtouch.common.json.JSONParser
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class BackendJsonResponse(private val responseStream: OutputStream) : WebServiceResponse {

    @Throws(IOException::class)
    override fun writeContent(stream: InputStream) {
        // The whole body is read into memory first, so the parser gets one complete string.
        val messageDTO = JSONParser().parse(extractJSONResponse(stream))
        val message = messageDTO.getString("message")
        // Kotlin's toByteArray with no argument encodes as UTF-8.
        IoUtils.copy(message.toByteArray().inputStream(), responseStream)
    }

    /**
     * The destination stream is left open, so closing it is up to whoever supplied it.
     */
    override fun close() {
        // Nothing to close
    }

    @Throws(IOException::class)
    private fun extractJSONResponse(stream: InputStream): String =
        ByteArrayOutputStream().apply { IoUtils.copy(stream, this) }.toString()

}
