/*
 * Collects scanned contact fields through chained write calls, each returning the same writer, and
 * buildContact assembles them into a Contact. Any field never written stays null.
 */
package com.syrivel.features.qrcode.data.old.service;

import com.syrivel.activtouch.webservice.api.service.ContactDataWriter;
import com.syrivel.features.qrcode.data.model.Contact;

import kotlin.collections.ArraysKt;

class ScannedContactDataWriter implements ContactDataWriter {

    private String email;
    private String name;
    private String phone;
    private String company;
    private String title;
    private String address;

    @Override
    public ContactDataWriter writeEmail(String email) {
        this.email = email;
        return this;
    }

    @Override
    public ContactDataWriter writeName(String firstName, String lastName) {
        // Joins with a single space and no prefix, suffix or limit, e.g. "Ada" and "Lovelace" give
        // "Ada Lovelace".
        this.name = ArraysKt.joinToString(new String[] {firstName, lastName}, " ", "", "", -1, "...", null);
        return this;
    }

    @Override
    public ContactDataWriter writePhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public ContactDataWriter writeCompany(String company) {
        this.company = company;
        return this;
    }

    @Override
    public ContactDataWriter writeTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public ContactDataWriter writeAddress(String ligne1, String ligne2, String ligne3, String ligne4) {
        // Empty lines still get a separator, so "1 Main St" followed by three empty lines gives "1
        // Main St" plus three trailing spaces.
        this.address = ArraysKt.joinToString(new String[] {ligne1, ligne2, ligne3, ligne4}, " ", "", "", -1, "...", null);
        return this;
    }

    /**
     * Can be called at any point; it uses whatever fields have been written so far.
     */
    public Contact buildContact() {
        return new Contact(email, name, phone, company, title, address);
    }
}
