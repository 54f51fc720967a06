package com.syrivel.features.qrcode.data.old.service;

import com.syrivel.features.qrcode.data.model.Contact;

/**
 * Callback used to handle when the parsing of the contact data from the QR code
 * is done.
 */
public interface OnContactRetrievedListener {

    void onContactDataRetrieved(Contact contact);

    /**
     * Called instead of onContactDataRetrieved when the contact data cannot be parsed.
     */
    void onErrorWhileRetrievingContact();
}
