/*
 * Builds the conversation screen in Compose: a screen bound to the view model, a stateless screen,
 * the message list and the row for each list item. The view-model overload collects the snackbar
 * and item flows, shows a snackbar for each new block or unblock result, and hands everything to
 * the stateless overload. That overload owns the draft text, reports typing changes, and wraps a
 * Scaffold in a modal options sheet whose state it shares with the top bar and the option handler.
 * Conversation lays out a reversed LazyColumn of status, message, loading and header items, and
 * ConversationItem draws each entry by its type. The file-level date format is created once and
 * reused by every regular message row.
 */
package com.syrivel.android.messaging.conversation

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp

import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.model.DateDivider
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.tools.ServiceState
import com.syrivel.android.design.community.composables.CommunityModalBottomSheetLayout
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.common.presentation.BlockStatus
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsSheetContent
import com.syrivel.android.messaging.common.presentation.snackbar.getMessage
import com.syrivel.android.messaging.conversation.composables.ConversationDateDivider
import com.syrivel.android.messaging.conversation.composables.DisconnectionState
import com.syrivel.android.messaging.conversation.composables.StatusPill
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum

import java.text.SimpleDateFormat

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * File-level KoinComponent so top-level properties can resolve dependencies through Koin without
 * an enclosing class.
 */
private val injector = object : KoinComponent {}
/**
 * Resolved through Koin's lazy inject on first read; inside the first ConversationContent the
 * local context taken from LocalContext shadows this property.
 */
private val context: Context by injector.inject()
/**
 * Created by conversationDateFormat() on first access and then shared by every REGULAR message
 * row, rather than built again on each recomposition.
 */
private val dateFormat: SimpleDateFormat by lazy {
    conversationDateFormat()
}

/**
 * Collects only blockUnblockSnackbarData and conversationItems as Compose state, so only their
 * emissions recompose this function; every other view-model property is read directly and passed
 * on as-is.
 */
@Composable
fun ConversationContent(
    viewModel: ConversationViewModel,
    optionsHandler: ConversationOptionsHandler,
    onNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }
) {
    val blockUnblockSnackbarData by viewModel.blockUnblockSnackbarData.collectAsState()
    val conversationItems by viewModel.conversationItems.collectAsState()
    val context = LocalContext.current
    // Keyed on the snackbar data, so the effect restarts only when that value changes. A null
    // value shows nothing. A new value cancels a snackbar still suspended in showSnackbar and
    // shows the new one. An equal value emitted again does not restart the effect.
    LaunchedEffect(blockUnblockSnackbarData) {
        val data = blockUnblockSnackbarData ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(data.getMessage(context))
    }
    ConversationContent(
        uiState = viewModel.uiState,
        serviceState = viewModel.serviceState,
        snackbarHostState = snackbarHostState,
        conversationName = viewModel.conversationName,
        conversationItems = conversationItems,
        disconnectionState = viewModel.disconnectionState,
        blockedState = viewModel.blockedState,
        isSession = viewModel.isSession,
        bottomComponent = viewModel.bottomComponent,
        conversationOptions = viewModel.conversationOptions,
        optionsHandler = optionsHandler,
        activeUsers = viewModel.activeUsers,
        onLoadMessages = viewModel::updateMessages,
        onSendMessage = viewModel::sendMessage,
        onAddMessage = viewModel::newMessage,
        onNavigationIconClick = onNavigationIconClick,
        onSetTyping = viewModel::setTyping,
        onAcceptConnection = viewModel::acceptConnectionAndConversation,
        onIgnoreConnection = viewModel::declineConnectionAndConversation,
        onRequestConnection = viewModel::requestConnection,
        modifier = modifier,
    )
}

/**
 * Stateless screen: every input arrives as a parameter or callback, and this function keeps only
 * the list scroll state, the coroutine scope, the draft text and the options sheet state.
 */
@Composable
fun ConversationContent(
    uiState: ConversationUiState,
    serviceState: ServiceState,
    snackbarHostState: SnackbarHostState,
    conversationName: String,
    conversationItems: List<ConversationItem>,
    disconnectionState: DisconnectionState?,
    blockedState: BlockStatus,
    isSession: Boolean,
    bottomComponent: BottomConversationComponent,
    conversationOptions: List<ConversationOption>,
    optionsHandler: ConversationOptionsHandler,
    activeUsers: List<NetworkCommunityUser>,
    onLoadMessages: () -> Unit,
    onSendMessage: (String, String) -> Unit,
    onAddMessage: (String) -> Unit,
    onSetTyping: (Boolean) -> Unit,
    onNavigationIconClick: () -> Unit,
    onAcceptConnection: () -> Unit,
    onIgnoreConnection: () -> Unit,
    onRequestConnection: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = androidx.compose.foundation.lazy.rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The draft is passed down as MutableState so the scaffold content can write it while this
    // level still observes it to derive typing.
    val messageState = remember { mutableStateOf("") }
    val message by messageState
    val modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // derivedStateOf reports a change only when emptiness flips. For example, typing "h" and then
    // "hi" produces true once, and clearing the field produces false once, so the effect below
    // fires on those flips and not on every keystroke.
    val currentUserIsTyping by remember {
        derivedStateOf { message.isNotEmpty() }
    }

    LaunchedEffect(currentUserIsTyping) {
        onSetTyping(currentUserIsTyping)
    }
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    // The list takes the navigation-bar inset only when bottomComponent is Nothing. With any other
    // bottom component the list padding is zero.
    val messagesPadding = if (bottomComponent != BottomConversationComponent.Nothing) {
        PaddingValues(0.dp)
    } else {
        navigationBarsPadding
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The sheet encloses the whole Scaffold. The same modalSheetState goes both to the top bar and
    // to the option-click handler built with the shared coroutine scope.
    CommunityModalBottomSheetLayout(
        sheetContent = {
            ConversationOptionsSheetContent(
                options = conversationOptions,
                onOptionSelected = ConversationOptionClick(
                    scope = coroutineScope,
                    uiState = uiState,
                    modalSheetState = modalSheetState,
                    optionsHandler = optionsHandler,
                )::invoke,
            )
        },
        sheetState = modalSheetState,
    ) {
        // ConversationTopBarContent is constructed and then called as a function; it receives the
        // keyboard controller, scope and sheet state together with the options list.
        Scaffold(
            modifier = modifier,
            topBar = {
                ConversationTopBarContent(
                    conversationName,
                    onNavigationIconClick,
                    conversationOptions,
                    keyboardController,
                    coroutineScope,
                    modalSheetState,
                )()
            },
            backgroundColor = Color.White,
        ) { paddingValues ->
            ConversationContentScaffoldContent(
                paddingValues = paddingValues,
                serviceState = serviceState,
                bottomComponent = bottomComponent,
                uiState = uiState,
                messageState = messageState,
                onAcceptConnection = onAcceptConnection,
                onIgnoreConnection = onIgnoreConnection,
                onLoadMessages = onLoadMessages,
                conversationName = conversationName,
                activeUsers = activeUsers,
                conversationItems = conversationItems,
                isSession = isSession,
                disconnectionState = disconnectionState,
                blockedState = blockedState,
                scrollState = scrollState,
                onAddMessage = onAddMessage,
                onSendMessage = onSendMessage,
                onRequestConnection = onRequestConnection,
                messagesPadding = messagesPadding,
                snackbarHostState = snackbarHostState,
                optionsHandler = optionsHandler,
                scope = coroutineScope,
            )
        }
    }
}

/**
 * Uses reverseLayout, so the first item emitted sits at the bottom of the screen and later items
 * stack upward. Visually the order from bottom to top is the status item, the conversation items,
 * the loading indicator, the session items and then the recipients header.
 */
@Composable
fun Conversation(
    conversationData: MessageGroup?,
    conversationName: String,
    recipients: List<NetworkCommunityUser>,
    conversationItems: List<ConversationItem>,
    isSession: Boolean,
    isLoading: Boolean,
    disconnectionState: DisconnectionState?,
    blockedState: BlockStatus,
    scrollState: LazyListState,
    onOpenSessionDetail: () -> Unit,
    onRetrySend: (item: Message) -> Unit,
    onRequestConnection: () -> Unit,
    onUnblockUser: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // Read in composition, since stringResource cannot be called inside the semantics lambda.
    val messagesDescription = stringResource(R.string.conversation_messages_list)
    LazyColumn(
        modifier = modifier
            .semantics {
                contentDescription = messagesDescription
                testTag = "CONVERSATION_LAZY_LIST"
            },
        state = scrollState,
        contentPadding = contentPadding,
        reverseLayout = true
    ) {
        // At most one status item is added. Disconnection takes priority: if the disconnection
        // status shows to the current user and the user is also in a blocking state, only the
        // disconnected item appears.
        when {
            disconnectionState?.showToCurrentUser == true -> {
                // A fixed key lets the lazy list keep this item's identity stable across
                // recompositions as messages change around it.
                item(key = "DISCONNECTED STATUS") {
                    with(DisconnectedItem(disconnectionState, onRequestConnection)) { invoke() }
                }
            }

            blockedState in BlockStatus.blockingStates -> {
                item(key = "BLOCKED STATUS") {
                    with(BlockedItem(blockedState, onUnblockUser)) { invoke() }
                }
            }
        }
        // Added without keys, so identity follows position. Index 0 renders nearest the bottom,
        // just above any status item.
        items(conversationItems) {
            ConversationItem(
                item = it,
                isSession = isSession,
                onRetrySend = onRetrySend,
            )
        }
        // Because the layout is reversed, the indicator appears above the last conversation item,
        // toward the top of the list.
        if (isLoading) {
            item { ConversationLoadingIndicator() }
        }
        // Emitted in this order, so the user-count item is drawn above the session header.
        if (isSession) {
            item { with(SessionHeaderItem(conversationName, conversationData, onOpenSessionDetail)) { invoke() } }
            item { with(UserCountItem(conversationData)) { invoke() } }
        }
        // Added last, so when present this header is the topmost item. With an empty recipient
        // list it is omitted.
        if (recipients.isNotEmpty()) {
            item { with(ConversationHeaderItem(conversationName, recipients)) { invoke() } }
        }
    }
}

/**
 * Chooses a row for one list entry. A DateDivider becomes a date divider and a Message is drawn
 * according to its type.
 */
@Composable
internal fun ConversationItem(
    item: ConversationItem,
    isSession: Boolean = false,
    onRetrySend: (Message) -> Unit,
) {
    when (item) {
        is DateDivider -> {
            ConversationDateDivider(dateDivider = item)
        }
        is Message -> {
            // Only REGULAR, USER_JOIN and USER_LEAVE produce any UI; every other message type
            // renders nothing.
            when (item.type) {
                MessageTypeEnum.REGULAR -> {
                    // Fully qualified to select the Message composable, since the unqualified name
                    // Message refers to the imported network data class.
                    com.syrivel.android.messaging.conversation.composables.Message(
                        message = item,
                        dateFormat = dateFormat,
                        onRetry = { onRetrySend(item) },
                    )
                }
                MessageTypeEnum.USER_JOIN, MessageTypeEnum.USER_LEAVE -> {
                    // Join/leave pills are hidden in sessions
                    val statusMessage = item.formatContent().takeIf { !isSession }
                    // statusMessage is null whenever isSession is true, which skips the pill.
                    if (statusMessage != null) {
                        StatusPill(
                            text = statusMessage,
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
