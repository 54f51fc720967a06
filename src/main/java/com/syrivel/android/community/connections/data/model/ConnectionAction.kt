/*
 * Names the actions offered on another user's connection: opening a conversation, or sending,
 * accepting or denying a request.
 */
package com.syrivel.android.community.connections.data.model

enum class ConnectionAction {
    OpenConversation,
    SendRequest,
    AcceptRequest,
    DenyRequest
}
