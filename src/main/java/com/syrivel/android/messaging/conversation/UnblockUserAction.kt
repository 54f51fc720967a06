/*
 * Sends the UNBLOCK_USER option with the current conversation data to the options handler. It does
 * nothing when no conversation data is loaded. The option is fixed here, while
 * ConversationOptionClick takes it as an argument.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler

internal class UnblockUserAction(
    private val uiState: ConversationUiState,
    private val optionsHandler: ConversationOptionsHandler,
) {
    operator fun invoke(
    ) {
        uiState.conversationData?.let { conversationData ->
            optionsHandler.processOption(
                ConversationOption.UNBLOCK_USER,
                conversationData,
            )
        }
    }
}
