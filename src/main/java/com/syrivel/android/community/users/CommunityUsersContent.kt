/*
 * Shows a searchable, paged list of community users and handles their connection actions.
 * CommunityUsersList works out a display state from the paging load state and the search text. It
 * crossfades between the list, empty, no-results and loading views, and draws SearchField over
 * them. Each row is drawn by CommunityUsersListing, whose icon calls the list's shared click
 * listener. That listener either puts a confirmation into shared state, which shows a dialog, or
 * passes an action straight to onConnectionAction.
 */
package com.syrivel.android.community.users

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.syrivel.android.community.R
import com.syrivel.android.community.common.ConfirmationType
import com.syrivel.android.community.common.ConnectionConfirmationAlertDialog
import com.syrivel.android.community.common.Illustration
import com.syrivel.android.community.common.CommunityUserListItem
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.tools.debugIndicator
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.common.presentation.TextFieldWithPlaceholder
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller owns the search text: this composable only shows searchFieldValue and reports edits
 * through setSearchFieldValue.
 */
@Composable
fun CommunityUsersList(
    pagedUsers: LazyPagingItems<CommunityUserWithConnection>,
    searchFieldValue: String,
    setSearchFieldValue: (String) -> Unit,
    onConnectionAction: (ConnectionAction, NetworkCommunityUser) -> Unit,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    // The remember keys rebuild the derived state when the paging object or the search text
    // changes. Inside derivedStateOf, reads of loadState and itemCount recompute the state as
    // paging progresses. Refresh is checked first, so a running refresh shows the spinner even
    // when there are no items yet.
    val listState: ListState by remember(pagedUsers, searchFieldValue) {
        derivedStateOf {
            when {
                pagedUsers.loadState.refresh is LoadState.Loading -> {
                    ListState.Refresh
                }

                // With zero items, the search text alone decides between Empty and NoResults. For
                // example, text "ab" with 0 items gives NoResults, and "" with 0 items gives
                // Empty. So Normal is reached only when itemCount is above zero and no refresh is
                // loading.
                searchFieldValue.isEmpty() && pagedUsers.itemCount == 0 -> {
                    ListState.Empty
                }

                searchFieldValue.isNotEmpty() && pagedUsers.itemCount == 0 -> {
                    ListState.NoResults
                }

                else -> {
                    ListState.Normal
                }
            }
        }
    }
    // Null means no dialog is shown. The icon listener sets a value and the dialog's dismiss
    // callback clears it.
    val connectionConfirmation = remember {
        mutableStateOf<Pair<ConfirmationType, CommunityUserWithConnection>?>(null)
    }

    // Remembered so every row gets the same lambda until onConnectionAction changes. Request and
    // Pending states ask for confirmation first. Accepted opens the conversation at once, and any
    // other state ignores the click.
    val iconClickListener = remember(connectionConfirmation, onConnectionAction) {
        { listing: CommunityUserWithConnection ->
            when (listing.connectionState) {
                ConnectionState.RequestConnection -> {
                    connectionConfirmation.value =
                        ConfirmationType.Request to listing
                }

                ConnectionState.Pending -> {
                    connectionConfirmation.value =
                        ConfirmationType.Pending to listing
                }

                ConnectionState.Accepted -> {
                    onConnectionAction(ConnectionAction.OpenConversation, listing.user)
                }

                else -> {}
            }
        }
    }
    // Read here, outside the semantics block, because stringResource can only be called from
    // composable code.
    val communityUsers = stringResource(R.string.community_users)


    Box(
        modifier = modifier.semantics {
            contentDescription = communityUsers
        },
        contentAlignment = Alignment.TopStart
    ) {
        // The else branch only satisfies the when expression: all four ListState values used here
        // have their own branch.
        Crossfade(targetState = listState, label = "users_list_crossfade") { state ->
            when (state) {
                ListState.Normal -> {
                    // The 36dp top padding plus 28dp content padding keep the first row clear of
                    // the search field, which is drawn over this column in the same Box.
                    LazyColumn(
                        modifier = Modifier.padding(top = 24.dp + 12.dp),
                        state = scrollState,
                        contentPadding = PaddingValues(top = 28.dp)
                    ) {
                        // Keys come from user uid, so rows keep their identity as pages load. A
                        // null entry, which is a not-yet-loaded placeholder, draws nothing.
                        items(pagedUsers.itemCount, key = pagedUsers.itemKey { it.user.uid }) { index ->
                            val listing = pagedUsers[index]
                            if (listing != null) {
                                CommunityUsersListing(
                                    listing = listing,
                                    iconClickListener = iconClickListener,
                                    onClick = {
                                        onClick(listing.user.uid)
                                    },
                                    modifier = Modifier.debugIndicator(text = listing.connectionState.name)
                                )
                            }
                        }

                        // While the next page is loading, a spinner is added as one extra trailing
                        // item.
                        if (pagedUsers.loadState.append is LoadState.Loading) {
                            item {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }

                ListState.Empty -> {
                    Illustration(
                        illustration = R.drawable.illustration_empty,
                        title = R.string.content_empty_title,
                        modifier = Modifier.fillMaxSize(),
                        caption = R.string.content_empty_caption
                    )
                }

                ListState.NoResults -> {
                    Illustration(
                        illustration = R.drawable.illustration_search,
                        title = R.string.search_empty_results_title,
                        modifier = Modifier.fillMaxSize(),
                        caption = R.string.search_empty_results_caption
                    )
                }

                // The TopStart alignment is overridden by the child's own Center alignment, so the
                // spinner is centred.
                ListState.Refresh -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    }

                }

                else -> {}
            }
        }

        // Placed after the Crossfade so the Box draws it on top of the list.
        val searchPlaceholder = stringResource(R.string.search_placeholder)
        // Each edit drops leading whitespace before passing the text up. It also scrolls back to
        // item 0, launched in a coroutine because scrollToItem suspends, so new results start at
        // the top.
        SearchField(
            value = searchFieldValue,
            placeHolder = searchPlaceholder,
            onValueChange = {
                setSearchFieldValue(it.trimStart())
                coroutineScope.launch { scrollState.scrollToItem(0) }
            },
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 16.dp)
        )
    }

    // The dialog stays in the composition as long as a confirmation is set. Dismissing it sets the
    // state to null, which removes it on the next recomposition.
    val confirmation = connectionConfirmation.value
    if (confirmation != null) {
        // Keyed on the state holder, so the dismiss lambda stays the same across recompositions.
        val onDismiss = remember(connectionConfirmation) {
            { connectionConfirmation.value = null }
        }
        ConnectionConfirmationAlertDialog(
            connectionConfirmation = confirmation,
            onConnectionAction = onConnectionAction,
            onDismissConfirmation = onDismiss
        )
    }
}

/**
 * A rounded search box in which a tap anywhere on the surface, not only on the text, focuses the
 * field and opens the keyboard.
 */
@Composable
fun SearchField(
    value: String,
    placeHolder: String = "",
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The text field and the clickable surface use separate interaction sources, so clicks on the
    // surface are not tracked as text-field interactions.
    val interactionSource = remember { MutableInteractionSource() }
    val fieldInteractionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    // This can be null where no software keyboard controller is available, so the click handler
    // uses a safe call before show.
    val keyboardController = LocalSoftwareKeyboardController.current
    val uiScope = rememberCoroutineScope()

    // Using indication = null turns off the tap ripple on the surface.
    Surface(
        shape = RoundedCornerShape(24.dp),
        color = Community.Colors.background,
        modifier = modifier.clickable(
            interactionSource = fieldInteractionSource,
            indication = null,
        ) {
            // Launched in a coroutine because the delay has to suspend between the focus request
            // and showing the keyboard.
            uiScope.launch {
                focusRequester.requestFocus()
                // Let the focus settle before bringing up the keyboard
                delay(100)
                keyboardController?.show()
            }
        },
    )
    {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_fa_search),
                contentDescription = null,
                tint = Community.Colors.placeholder
            )

            // A single-line, one-line field. The focusRequester modifier connects it to the
            // surface's click handler.
            TextFieldWithPlaceholder(
                value = value,
                placeholder = placeHolder,
                onValueChange = onValueChange,
                modifier = Modifier
                    .padding(start = 12.dp)
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                maxLines = 1,
                singleLine = true,
                interactionSource = interactionSource
            )
        }
    }
}

/**
 * One user row. It shows a connection icon only for users other than the signed-in user.
 */
@Composable
fun CommunityUsersListing(
    listing: CommunityUserWithConnection,
    iconClickListener: (CommunityUserWithConnection) -> Unit,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This comes from the stored token, not from the listing, so it is the same for every row.
    val currentId = OAuthPreferences.CommunityToken.uid

    CommunityUserListItem(
        user = listing.user,
        modifier = modifier,
        onClick = {
            onClick(listing.user.uid)
        }
    ) {
        // Comparing uids hides the connection button on the current user's own row.
        if (listing.user.uid != currentId) {
            IconButton(onClick = { iconClickListener(listing) }) {
                // The icon and its description both come from the listing's connection state.
                // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(id = listing.connectionState.icon),
                    contentDescription = stringResource(listing.connectionState.contentDescription),
                    tint = Color.Unspecified
                )
            }
        }
    }
}
