/*
 * Keeps one conversation's members as Compose state, starting from the conversation's users.
 * Composables that read members recompose when it changes, and only this view model can assign it.
 */
package com.syrivel.android.messaging.conversationmembers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.tools.CommunityBaseViewModel

class ConversationMembersViewModel(conversation: MessageGroup) : CommunityBaseViewModel() {
    var members by mutableStateOf(conversation.users)
        private set
}
