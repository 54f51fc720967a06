/*
 * Callback that sets the shared openDialog state to true, requesting the dialog.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.runtime.MutableState

private class EditionDetailContentOpenDialog(private val openDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        openDialog.value = true
    }
}
