/*
 * Lays out the conversation screen inside the scaffold's padding, either as the live conversation
 * or, when serviceState carries an error, as an ErrorInbox whose retry calls onLoadMessages. The
 * live layout stacks a conversation area with an overlaid snackbar, an optional divider, a typing
 * indicator and one bottom component picked by bottomComponent. Draft text lives in the
 * caller-owned messageState, so it survives recomposition and is shared with the caller.
 * Submitting passes that text to onAddMessage, clears it and animates the list to index 0 on the
 * given scope.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.tools.ServiceState
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.common.presentation.BlockStatus
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler
import com.syrivel.android.messaging.conversation.composables.ConnectionPrompt
import com.syrivel.android.messaging.conversation.composables.DisconnectionState
import com.syrivel.android.messaging.conversation.composables.MessageTextField
import com.syrivel.android.messaging.conversation.composables.TypingIndicator
import com.syrivel.android.messaging.home.ErrorInbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
@Suppress("LongParameterList")
internal fun ConversationContentScaffoldContent(
    paddingValues: PaddingValues,
    serviceState: ServiceState,
    bottomComponent: BottomConversationComponent,
    uiState: ConversationUiState,
    messageState: MutableState<String>,
    onAcceptConnection: () -> Unit,
    onIgnoreConnection: () -> Unit,
    onLoadMessages: () -> Unit,
    conversationName: String,
    activeUsers: List<NetworkCommunityUser>,
    conversationItems: List<ConversationItem>,
    isSession: Boolean,
    disconnectionState: DisconnectionState?,
    blockedState: BlockStatus,
    scrollState: LazyListState,
    onSendMessage: (String, String) -> Unit,
    onRequestConnection: () -> Unit,
    messagesPadding: PaddingValues,
    snackbarHostState: SnackbarHostState,
    optionsHandler: ConversationOptionsHandler,
    onAddMessage: (String) -> Unit,
    scope: CoroutineScope
) {
    // The scaffold padding is applied once here, so every child, including the error view, sits
    // inside the scaffold's insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any non-null error replaces the whole column content with ErrorInbox, including the
        // bottom component.
        if (serviceState.error == null) {
            // weight(1f) gives this box whatever height is left after the divider, typing
            // indicator and bottom component are measured, which keeps those pinned to the bottom.
            Box(
                Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The view-details and unblock lambdas build a new action from the uiState
                // captured at this composition each time they are invoked.
                Conversation(
                    uiState.conversationData,
                    conversationName,
                    activeUsers,
                    conversationItems,
                    isSession,
                    uiState.isConversationLoading,
                    disconnectionState,
                    blockedState,
                    scrollState,
                    { ViewDetailsAction(uiState, optionsHandler)() },
                    remember(onSendMessage) {
                        // Keyed on onSendMessage, this hands Conversation the same function
                        // reference across recompositions until the callback itself changes.
                        SendMessageAction(onSendMessage)::invoke
                    },
                    onRequestConnection,
                    { UnblockUserAction(uiState, optionsHandler)() },
                    Modifier
                        .fillMaxSize(),
                    messagesPadding
                )
                SnackbarHost(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .then(
                            if (bottomComponent == BottomConversationComponent.Nothing) {
                                // With no bottom component, nothing else below absorbs the
                                // navigation bar inset, so the snackbar takes it itself to stay
                                // above the system bar.
                                Modifier.navigationBarsPadding()
                            } else {
                                Modifier
                            }
                        ),
                    hostState = snackbarHostState
                )
            }
            // The 1dp divider line appears only when a bottom component is shown below it.
            if (
                bottomComponent != BottomConversationComponent.Nothing
            ) Spacer(
                Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(
                        color = Community.Colors.line
                    )
            )
            // A null or empty userTyping shows no indicator.
            uiState.userTyping?.takeIf { typing -> typing.isNotEmpty() }?.let { userTyping ->
                TypingIndicator(userTyping)
            }
            when (bottomComponent) {
                BottomConversationComponent.TextField -> MessageTextField(
                    messageState.value,
                    remember(messageState) {
                        { newText: String ->
                            messageState.value = newText
                        }
                    },
                    {
                        // The text is read before it is cleared; swapping these lines would send
                        // an empty string.
                        onAddMessage(messageState.value)
                        messageState.value = ""
                        // animateScrollToItem is a suspend function, so it is launched on the
                        // caller's scope rather than run in the click handler.
                        scope.launch { scrollState.animateScrollToItem(0) }
                    },
                    Modifier
                        .navigationBarsPadding()
                        .imePadding(),
                    !uiState.isConversationLoading
                )

                // The prompt takes only navigation bar padding, while the text field also pads for
                // the keyboard.
                BottomConversationComponent.ConnectionPrompt -> ConnectionPrompt(
                    onAcceptConnection,
                    onIgnoreConnection,
                    Modifier
                        .navigationBarsPadding()
                )

                // Nothing draws no bottom component; the snackbar covers the navigation bar inset
                // instead.
                BottomConversationComponent.Nothing -> {

                }
            }
        } else ErrorInbox(serviceState.error!!, onLoadMessages)
    }
}
