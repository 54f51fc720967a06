/*
 * Holds the texts and callbacks for an alert dialog; the dismiss button and callbacks are
 * optional.
 */
package com.syrivel.android.community.common.dialog

data class AlertDialogData(val title: String, val description: String, val confirmationButton: String, val dismissButton: String = "", val onConfirm: () -> Unit = {}, val onDismiss: () -> Unit = {}, val secondaryAction: (() -> Unit)? = null) {
    companion object {
        /**
         * Shared instance with empty title, description and confirm text.
         */
        val EMPTY = AlertDialogData("", "", "")
    }
}
