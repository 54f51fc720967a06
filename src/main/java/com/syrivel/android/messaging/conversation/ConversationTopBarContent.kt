/*
 * Builds the conversation screen's top app bar from three pieces: the name as the title, an up
 * button with the given callback, and an options button. The keyboard controller, coroutine scope
 * and bottom sheet state are only passed on to OptionsActions. OptionsActions uses them to hide
 * the keyboard and open the sheet.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syrivel.android.design.community.composables.CommunityTopAppBar
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import kotlinx.coroutines.CoroutineScope

internal class ConversationTopBarContent(
    private val conversationName: String,
    private val onNavigationIconClick: () -> Unit,
    private val conversationOptions: List<ConversationOption>,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
) {
    @Composable
    operator fun invoke(
    ) {
        // OptionsActions.invoke is an extension on RowScope, so it is called through with(...)
        // inside the actions slot, which supplies the RowScope receiver. Each helper object is
        // built and invoked on every recomposition of its slot.
        CommunityTopAppBar(
            title = {
                ConversationNameText(
                    conversationName = conversationName,
                )()
            },
            navigationIcon = {
                NavigateUpAction(
                    onNavigationIconClick = onNavigationIconClick,
                )()
            },
            actions = {
                with(
                    OptionsActions(
                        conversationOptions = conversationOptions,
                        keyboardController = keyboardController,
                        scope = scope,
                        modalSheetState = modalSheetState,
                    )
                ) { invoke() }
            },
        )
    }
}
