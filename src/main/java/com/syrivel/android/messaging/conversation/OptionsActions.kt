/*
 * Draws the overflow options button in the top bar's action row, but only when at least one
 * conversation option exists. Clicking the button hides the software keyboard and opens the
 * options bottom sheet through ShowOptionsAction, in the given coroutine scope.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import kotlinx.coroutines.CoroutineScope

internal class OptionsActions(
    private val conversationOptions: List<ConversationOption>,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
) {
    @Composable
    operator fun RowScope.invoke(
    ) {
        // The options button is only shown when there is something to choose from
        if (conversationOptions.isNotEmpty()) {
            // Each click builds a new ShowOptionsAction from the stored fields. The options list
            // itself is used here only for the empty check.
            IconButton(
                onClick = {
                    ShowOptionsAction(
                        keyboardController = keyboardController,
                        scope = scope,
                        modalSheetState = modalSheetState,
                    ).invoke()
                },
            ) {
                Icon(Icons.Default.MoreVert, contentDescription = "Options")
            }
        }
    }
}
