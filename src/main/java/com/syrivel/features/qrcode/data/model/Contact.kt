/*
 * Holds one contact's email, name, phone, company, title and address.
 */
package com.syrivel.features.qrcode.data.model

data class Contact(
    val email: String,
    val name: String,
    val phone: String,
    val company: String,
    val title: String,
    val address: String
)
