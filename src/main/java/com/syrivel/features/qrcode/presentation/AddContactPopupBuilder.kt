/*
 * Builds and shows a non-cancelable dialog asking to add a contact. Callers chain
 * setPositiveButton and setCancelButton on the shared lazily created builder, then call show,
 * which adds the localized title and a message with the name formatted in. Buttons must be set
 * before show to appear.
 */
package com.syrivel.features.qrcode.presentation

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils

class AddContactPopupBuilder (val context: Context) {

    /**
     * Created on first use. setCancelable(false) stops back presses and outside taps from closing
     * it, so only its buttons dismiss it.
     */
    private val builder : AlertDialog.Builder by lazy {
        AlertDialog.Builder(context).setCancelable(false)
    }

    fun show(name: String) {
        builder.setTitle(LocalizableResourceUtils.getLocalizedString("qr_code_add_contact_popup_title"))
                .setMessage(String.format(LocalizableResourceUtils.getLocalizedString("qr_code_add_contact_popup_content"), name))
                .show()
    }

    fun setPositiveButton(listener: DialogInterface.OnClickListener): AddContactPopupBuilder {
        builder.setPositiveButton(context.getString(android.R.string.ok), listener)
        return this
    }

    fun setCancelButton(listener: DialogInterface.OnClickListener): AddContactPopupBuilder {
        // The cancel action uses the neutral button slot, not the negative one.
        builder.setNeutralButton(context.getString(android.R.string.cancel), listener)
        return this
    }
}
