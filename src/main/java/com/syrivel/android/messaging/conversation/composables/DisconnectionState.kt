package com.syrivel.android.messaging.conversation.composables

/**
 * DisconnectionState wraps data needed to know if a new invite is
 * pending and whether or not to show the disconnection to the current user.
 */
data class DisconnectionState(
    val newInvitePending: Boolean,
    val showToCurrentUser: Boolean,
)
