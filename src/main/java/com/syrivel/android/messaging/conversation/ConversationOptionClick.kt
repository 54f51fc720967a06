/*
 * Handles a conversation option that the user picked. It starts hiding the bottom sheet in the
 * given scope, then passes the option and the current conversation data to the options handler.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.material.ModalBottomSheetState
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConversationOptionClick(
    private val scope: CoroutineScope,
    private val uiState: ConversationUiState,
    private val modalSheetState: ModalBottomSheetState,
    private val optionsHandler: ConversationOptionsHandler,
) {
    operator fun invoke(
        conversationOption: ConversationOption,
    ) {
        // The hide runs in its own coroutine, so the handler call below does not wait for the hide
        // to finish.
        scope.launch {
            HideSheetAction(modalSheetState).invoke()
        }

        // When no conversation data is loaded, the sheet is still hidden but the option is not
        // processed.
        uiState.conversationData?.let { conversationData: MessageGroup ->
            optionsHandler.processOption(
                conversationOption,
                conversationData,
            )
        }
    }
}
