/*
 * Sink for contact fields. Each write method returns a ContactDataWriter so calls can be chained,
 * and ContactDataResponse fills one from parsed JSON.
 */
package com.syrivel.activtouch.webservice.api.service

interface ContactDataWriter {
    fun writeEmail(email: String): ContactDataWriter
    fun writeTitle(title: String): ContactDataWriter
    fun writePhone(phone: String): ContactDataWriter
    fun writeName(firstName: String, lastName: String): ContactDataWriter
    fun writeCompany(company: String): ContactDataWriter
    fun writeAddress(city: String, state: String, country: String, zipcode: String): ContactDataWriter
}
