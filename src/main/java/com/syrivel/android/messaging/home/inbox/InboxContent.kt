/*
 * Renders the messaging inbox from an InboxViewModel by reading its error, conversation list,
 * loading flow and current author and choosing one of three layouts. A full-screen error with
 * retry appears only when the error is set and nothing has been loaded yet. An empty list shows an
 * illustration with a start-conversation button. Otherwise a pull-to-refresh list appears with an
 * error banner laid over it. Pull, retry and banner button all call fetchConversations, and the
 * preview renders the empty state inside the theme.
 */
package com.syrivel.android.messaging.home.inbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.tools.debugIndicator
import com.syrivel.android.design.community.composables.ErrorBanner
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.home.ErrorInbox
import com.syrivel.android.messaging.R

@Composable
fun InboxConversationsList(
    viewModel: InboxViewModel,
    onStartNewConversation: () -> Unit,
    onOpenConversation: (MessageGroup) -> Unit,
    onConversationLongPress: (MessageGroup) -> Unit,
    modifier: Modifier = Modifier,
) {
    val error = viewModel.serviceState.error
    val conversations = viewModel.conversations
    val contentDesc = stringResource(id = R.string.inbox)
    // Collecting isLoading as state makes the pull state and the indicator recompose whenever
    // loading toggles, and a pull gesture calls fetchConversations through the method reference.
    val isRefreshing = viewModel.isLoading.collectAsState()
    val pullState = rememberPullRefreshState(
        isRefreshing.value,
        viewModel::fetchConversations
    )

    Box(
        modifier
            .fillMaxSize()
            .semantics { contentDescription = contentDesc },
        Alignment.TopStart
    ) {
        when {
            // The branch order matters: the error test runs first, so a failed first load with no
            // conversations shows ErrorInbox rather than the illustration. After a successful
            // load, an error with an empty list falls to the illustration, which has no banner.
            error != null && !viewModel.uiState.hasBeenLoaded -> {
                ErrorInbox(error, onRetry = { viewModel.fetchConversations() })
            }
            conversations.isEmpty() -> {
                EmptyInboxIllustration(
                    onStartNewConversation,
                    Modifier.fillMaxSize()
                )
            }
            else -> {
                Box(Modifier.pullRefresh(pullState), Alignment.TopStart) {
                    LazyColumn(Modifier.fillMaxSize()) {
                        // In the debug label, a null target and an empty typename both reduce to
                        // an empty string, and trim removes the trailing space. For example, group
                        // type X with no target gives "X", while X with target typename Y gives "X
                        // Y".
                        items(conversations) { conv ->
                            InboxListItem(
                                conversation = conv,
                                currentAuthor = viewModel.currentAuthor,
                                onOpenConversation = onOpenConversation,
                                onConversationLongPress = onConversationLongPress,
                                // Debug label: group type, followed by the target type when present
                                modifier = Modifier.debugIndicator(text = "${conv.groupType} ${
                                    conv.target?.typename
                                        .orEmpty()
                                        .ifEmpty { null }
                                        .orEmpty()
                                }".trim())
                            )
                        }
                    }

                    // The indicator is declared after the LazyColumn in the same Box, so it draws
                    // on top of the list at the top center.
                    PullRefreshIndicator(isRefreshing.value, pullState, Modifier.align(Alignment.TopCenter))
                }

                // The banner is a sibling of the pull-refresh Box inside the outer Box, so it
                // overlays the list at the top. It is visible while error is non-null, and its
                // message treats error.text as a string resource id, falling back to an empty
                // string when that is null.
                ErrorBanner(
                    visible = error != null,
                    modifier = Modifier.align(Alignment.TopCenter),
                    message = error?.text?.let { stringResource(id = it) }.orEmpty(),
                    buttonText = stringResource(id = com.syrivel.android.messaging.R.string.error_retry),
                    onButtonClick = {
                        viewModel.fetchConversations()
                    }
                )
            }
        }
    }
}

/**
 * Centres its children vertically, and each child aligns itself horizontally to the centre even
 * though the Column's default alignment is Start.
 */
@Composable
fun EmptyInboxIllustration(
    onStartNewConversation: () -> Unit,
    modifier: Modifier = Modifier
) {
    val contentDescription = stringResource(id = R.string.inbox_empty)
    val actionDescription = stringResource(id = R.string.inbox_new_conversation)

    Column(
        modifier.fillMaxSize().semantics {
            // The explicit this is needed because the local val shadows the semantics property of
            // the same name.
            this.contentDescription = contentDescription
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painterResource(id = R.drawable.illustration_messages),
            contentDescription = null,
            Modifier.align(Alignment.CenterHorizontally)
        )

        Text(
            text = LocalContext.current.getString(R.string.inbox_no_conversations),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Community.Colors.label,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = Community.Type.Styles.paragraph1
        )

        // The button's content description is set to the same string as its visible label.
        TextButton(
            onClick = onStartNewConversation,
            Modifier.align(Alignment.CenterHorizontally).semantics { this.contentDescription = actionDescription },
            content = {
                        Text(stringResource(id = R.string.inbox_new_conversation))
                      }
        )
    }
}

/**
 * Shows the empty inbox in CommunityTheme with a no-op callback, so tapping the button does
 * nothing.
 */
@Composable
private fun EmptyInboxPreview() {
    CommunityTheme {
        EmptyInboxIllustration(onStartNewConversation = {})
    }
}
