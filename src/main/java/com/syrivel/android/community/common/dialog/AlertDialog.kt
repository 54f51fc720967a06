package com.syrivel.android.community.common.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.syrivel.android.design.community.composables.TextButton

/**
 * Shows [data] in the community dialog. Confirming runs onConfirm and then the secondaryAction,
 * if any; the dismiss button and a dismiss request both run onDismiss. Without a dismissButton
 * text only the confirm button is shown.
 */
@Composable
fun AlertDialog(data: AlertDialogData) {
    com.syrivel.android.design.community.composables.AlertDialog(
        onDismissRequest = data.onDismiss,
        confirmButton = {
            TextButton(onClick = {
                data.onConfirm()
                data.secondaryAction?.invoke()
            }) { Text(data.confirmationButton) }
        },
        dismissButton = data.dismissButton.takeIf { it.isNotEmpty() }?.let {
            { TextButton(onClick = data.onDismiss) { Text(it) } }
        },
        title = data.title.takeIf { it.isNotEmpty() },
        text = data.description.takeIf { it.isNotEmpty() }
    )
}
