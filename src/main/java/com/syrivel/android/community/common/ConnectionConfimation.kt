/*
 * Shows a confirmation dialog for a community connection, with texts and button actions chosen by
 * the ConfirmationType in the pair's first element and the user in its second. Confirming always
 * reports a ConnectionAction for that user through onConnectionAction and then calls
 * onDismissConfirmation, so the caller can clear the pending confirmation. AlertDialog draws the
 * chosen data.
 */
package com.syrivel.android.community.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrivel.android.community.R
import com.syrivel.android.community.common.dialog.AlertDialog
import com.syrivel.android.community.common.dialog.AlertDialogData
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.data.network.NetworkCommunityUser

@Composable
fun ConnectionConfirmationAlertDialog(
    connectionConfirmation: Pair<ConfirmationType, CommunityUserWithConnection>,
    onConnectionAction: (ConnectionAction, user: NetworkCommunityUser) -> Unit,
    onDismissConfirmation: () -> Unit
    ) {
    val userWithConnection = connectionConfirmation.second
    val data = when (connectionConfirmation.first) {
        // The description embeds the user's displayName, confirming sends a connection request,
        // and dismissing only closes the dialog.
        ConfirmationType.Request -> AlertDialogData(
            title = stringResource(id = R.string.community_connection_request_invitation_title),
            description = stringResource(
                id = R.string.community_connection_request_invitation_confirmation,
                userWithConnection.user.displayName
            ),
            confirmationButton = stringResource(id = R.string.community_connection_request_invitation_add_button),
            dismissButton = stringResource(id = R.string.community_connection_request_invitation_cancel_button),
            onConfirm = {
                onConnectionAction(ConnectionAction.SendRequest, userWithConnection.user)
                onDismissConfirmation()
            },
            onDismiss = { onDismissConfirmation() },
        )

        // Here dismissing also acts: onDismiss sends DenyRequest before closing, so whatever
        // triggers onDismiss ignores the request.
        ConfirmationType.Pending -> AlertDialogData(
            title = stringResource(id = R.string.community_connection_request_pending_title),
            description = stringResource(id = R.string.community_connection_request_pending_confirmation_message),
            confirmationButton = stringResource(id = R.string.community_connection_request_pending_accept_button),
            dismissButton = stringResource(id = R.string.community_connection_request_pending_ignore_button),
            onConfirm = {
                onConnectionAction(ConnectionAction.AcceptRequest, userWithConnection.user)
                onDismissConfirmation()
            },
            onDismiss = {
                onConnectionAction(ConnectionAction.DenyRequest, userWithConnection.user)
                onDismissConfirmation()
            },
        )
    }
    // The when is exhaustive over ConfirmationType, so any new value needs its own branch before
    // data can be built.
    AlertDialog(data = data)
}
