/*
 * Sets the view model's conversation state from a recipient list and picks the path by how many
 * recipients there are.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.R

/**
 * Load the conversation for the given recipients and set it in the UI state of the view model.
 */
internal suspend fun loadConversation(
    model: ConversationViewModel,
    recipients: List<NetworkCommunityUser>
) {
    when (recipients.size) {
        // With no recipients, it clears the conversation and any error and emits an empty item
        // list.
        0 -> {
            model.uiState = model.uiState.copy(conversationData = null, error = null)
            model._conversationItems.emit(listOf())
        }
        1 -> {
            val recipient = recipients.first()
            // The lookup runs through launchAndHandle, so this function can return before the
            // state changes. A found group becomes the conversation and its messages are
            // refreshed; otherwise an error string is set.
            model.launchAndHandle {
                val initiatedGroup = model.conversationsRepository
                    .lookupForConversation(arrayOf(recipient))
                if (initiatedGroup != null) {
                    model.uiState = model.uiState.copy(conversationData = initiatedGroup)
                    model.updateMessages()
                } else {
                    model.uiState = model.uiState.copy(
                        error = model.context.resources.getString(R.string.error_data)
                    )
                }
            }
        }
        else -> {
            // Temporarily create a new group conversation with a placeholder uid.
            model.uiState = model.uiState.copy(
                conversationData = MessageGroup(
                    uid = "01234567-0123-0123-0123-0123456789ab",
                    groupType = "GROUP",
                    users = (recipients + model.currentAuthor).distinctBy { it.uid }
                )
            )
            // The user list adds the current author and keeps one entry per uid, so recipients A
            // and B plus author C give three users. The items start empty.
            model._conversationItems.emit(listOf())
        }
    }
}
