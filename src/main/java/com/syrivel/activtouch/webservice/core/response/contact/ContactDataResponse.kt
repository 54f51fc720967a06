/*
 * Success response for a contact lookup: it reads the JSON body into memory, parses it, and passes
 * the fields to a ContactDataWriter in a fixed order.
 */
package com.syrivel.activtouch.webservice.core.response.contact

import com.syrivel.activtouch.common.io.IoUtils
import com.syrivel.activtouch.common.json.JSONParser
import com.syrivel.activtouch.webservice.api.service.ContactDataWriter
import com.syrivel.activtouch.webservice.core.response.WebServiceResponse

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class ContactDataResponse(private val writer: ContactDataWriter) : WebServiceResponse {

    @Throws(IOException::class)
    override fun writeContent(stream: InputStream) {
        // This response owns no output stream, and parsed fields go only to the writer.
        val messageDTO = JSONParser().parse(extract(stream))
        // The chained return values are ignored, and every call goes to the same writer.
        writer.writeEmail(messageDTO.readAttribute("email"))
        writer.writeTitle(messageDTO.readAttribute("title"))
        writer.writePhone(messageDTO.readAttribute("phone"))
        // First and last name are read from two JSON keys but passed in one call.
        writer.writeName(messageDTO.readAttribute("firstName"), messageDTO.readAttribute("lastName"))
        writer.writeCompany(messageDTO.readAttribute("company"))
        // The key is "zipCode" with a capital C, and the four parts go in city, state, country,
        // zip order.
        writer.writeAddress(messageDTO.readAttribute("city"),
                messageDTO.readAttribute("state"),
                messageDTO.readAttribute("country"),
                messageDTO.readAttribute("zipCode"))
    }

    override fun close() {
        // Nothing to close
    }

    /**
     * ByteArrayOutputStream.toString decodes the buffered bytes with the platform default charset.
     */
    @Throws(IOException::class)
    private fun extract(stream: InputStream): String = ByteArrayOutputStream().apply { IoUtils.copy(stream, this) }.toString()

}
