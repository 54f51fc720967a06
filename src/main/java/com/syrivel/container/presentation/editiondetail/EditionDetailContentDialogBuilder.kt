/*
 * Configures an AlertDialog.Builder as a non-cancelable confirmation for deleting an edition. Both
 * buttons dismiss the dialog and reset the shared openDialog flag to false. Only the positive
 * button calls onDeleteEdition first. Back press and outside taps cannot close the dialog, so the
 * flag is reset only through a button.
 */
package com.syrivel.container.presentation.editiondetail

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import com.syrivel.android.R

private class EditionDetailContentDialogBuilder(
    private val context: Context,
    private val onDeleteEdition: () -> Unit,
    private val openDialog: MutableState<Boolean>
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(context.getString(R.string.container_alert_dialog_prompt))
            .setPositiveButton(context.getString(R.string.container_edition_delete)) { dialog, _ ->
                dialog.dismiss()
                onDeleteEdition()
                openDialog.value = false
            }
            .setNegativeButton(context.getString(R.string.container_cancel)) { dialog, _ ->
                dialog.dismiss()
                openDialog.value = false
            }
            .setCancelable(false)
    }
}
