/*
 * Sends the SESSION_PAGE_DETAILS option with the current conversation data to the options handler.
 * It does nothing while no conversation data is loaded.
 */
package com.syrivel.android.messaging.conversation

import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler

internal class ViewDetailsAction(
    private val uiState: ConversationUiState,
    private val optionsHandler: ConversationOptionsHandler,
) {
    operator fun invoke(
    ) {
        // This uses the same null guard as UnblockUserAction; only the option constant differs.
        uiState.conversationData?.let { conversationData ->
            optionsHandler.processOption(
                ConversationOption.SESSION_PAGE_DETAILS,
                conversationData,
            )
        }
    }
}
