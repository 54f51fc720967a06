/*
 * Holds the Compose-observable state of the messaging home screen: the selected section, the alert
 * dialog, and the conversation options offered in a bottom sheet. setupConversationOptions fills
 * the options for a conversation, and showConversationOptionsSheet then shows or hides the sheet
 * to match. onConversationOptionClick hands the chosen option to a handler and clears the state,
 * so the next sync hides the sheet.
 */
package com.syrivel.android.messaging.home

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.syrivel.android.community.common.dialog.AlertDialogData
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.common.presentation.resolveBlockStatus
import com.syrivel.android.messaging.common.presentation.conversationoptions.resolveConversationOptions
import androidx.compose.material.ModalBottomSheetState
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MessagingHomeViewModel(val currentAuthor: NetworkCommunityUser) : ViewModel(), KoinComponent {

    var section: MessagingHomeSection by mutableStateOf(MessagingHomeSection.defaultTab)

    var dialogData: AlertDialogData by mutableStateOf(AlertDialogData.EMPTY)

    /**
     * EMPTY stands for "no sheet"; the private setter means only the setup and clear methods
     * change it.
     */
    var conversationOptionsData: ConversationOptionsData by mutableStateOf(ConversationOptionsData.EMPTY)
        private set

    fun setupConversationOptions(conversation: MessageGroup) {
        val blockStatus = conversation.resolveBlockStatus(currentAuthor)
        // An empty option list becomes null, so a conversation with no options stores EMPTY and
        // the sheet stays hidden rather than opening with nothing in it.
        val options = conversation.resolveConversationOptions(blockStatus).takeIf { it.isNotEmpty() }
        conversationOptionsData =
            if (options != null) ConversationOptionsData(conversation, options) else ConversationOptionsData.EMPTY
    }

    fun clearConversationOptions() {
        conversationOptionsData = ConversationOptionsData.EMPTY
    }

    /**
     * Shows the options sheet while there are options to offer, and hides it once they are
     * cleared.
     */
    suspend fun showConversationOptionsSheet(sheetState: ModalBottomSheetState) {
        // This uses equality, so any data that equals EMPTY also hides the sheet.
        if (conversationOptionsData != ConversationOptionsData.EMPTY) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

    /**
     * Runs the chosen option on the conversation the options were set up for, then clears the
     * options, which hides the sheet. Without a handler the option is only dropped.
     */
    fun onConversationOptionClick(option: ConversationOption, handler: ConversationOptionsHandler?) {
        // With no stored conversation or no handler nothing runs, but the options are still
        // cleared.
        conversationOptionsData.conversation?.let { handler?.processOption(option, it) }
        clearConversationOptions()
    }

    /**
     * This is lazy, so the Koin lookup of Context runs on first read only. It is true only when
     * the app's package name equals the demo package.
     */
    val contextIsDemo by lazy { get<Context>().applicationContext.packageName == "com.syrivel.android.messagingdemo" }
}
