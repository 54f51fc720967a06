/*
 * Builds a Compose screen for picking community users: a search field that shows the current
 * selection as wrapping chips, above a body whose content depends on the state's list state.
 * PeopleSelector reads everything from one PeopleSelectorState and writes back through it: it
 * trims the search text, removes selected users and builds item clicks from that same state
 * object. Each edit or removal also scrolls the shared LazyListState, and every change to the
 * selected list is reported to the caller through onSelectedUsersChange.
 * EmptyConnectionIllustration covers the no-connections case with an optional browse button, and
 * two previews render sample selectors inside the theme.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.syrivel.android.community.common.CommunityUserListItem
import com.syrivel.android.community.common.Illustration
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.tools.LoadKoinForPreview
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R
import kotlinx.coroutines.launch

@Composable
fun PeopleSelector(
    state: PeopleSelectorState,
    onSelectedUsersChange: (List<NetworkCommunityUser>) -> Unit,
    onBrowseCommunityUsers: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The list state is created here, not inside the list, so that search edits and chip removals,
    // which happen outside the LazyColumn, can scroll the same list.
    val scrollState = rememberLazyListState()
    // Coroutines started from this scope are cancelled when PeopleSelector leaves composition, so
    // a pending scroll cannot outlive the list it targets.
    val scope = rememberCoroutineScope()

    // Keyed on the list itself, the effect runs once on first composition and again whenever
    // selectedUsers stops being equal to its last value, so the caller also receives the initial
    // selection, even an empty one.
    LaunchedEffect(state.selectedUsers) {
        onSelectedUsersChange(state.selectedUsers)
    }
    Column(modifier = modifier) {
        PeopleSearchField(
            value = state.searchFieldValue,
            type = state.type,
            selectedUsers = state.selectedUsers,
            onValueChange = { filter ->
                // Leading spaces are dropped from the search text
                state.updateSearchFieldValue(filter.trimStart())
                scope.launch { scrollToFirstItem(scrollState) }
            },
            onUserUnselected = {
                state.removeSelectedUser(it)
                scope.launch { scrollToFirstItem(scrollState) }
            }
        )


        // Invisible is the only branch that emits nothing, which leaves just the search field on
        // screen.
        when (state.listState) {
            PeopleSelectorState.ListState.Normal -> {
                val systemBars = WindowInsets.navigationBars
                val ime = WindowInsets.ime
                // union takes the larger inset on each side, so with the keyboard open the bottom
                // padding is the keyboard height rather than the keyboard plus the navigation bar;
                // the last rows can then scroll clear of whichever one covers the bottom.
                val paddingValues = systemBars.union(ime).asPaddingValues()

                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .background(Color.White),
                    state = scrollState,
                    contentPadding = paddingValues
                ) {
                    val filteredUsers = state.filteredUsers
                    items(
                        filteredUsers,
                        key = { it.uid }
                    ) { user ->
                        CommunityUserListItem(
                            user = user,
                            onClick = PeopleSelectorItemClick(state, user)
                        )
                    }
                }
            }
            PeopleSelectorState.ListState.Empty -> {
                // The browse action is passed through unchanged; whether a button appears at all
                // is decided by enableOpenCommunityUsers.
                EmptyConnectionIllustration(
                    onBrowseCommunityUsers = onBrowseCommunityUsers,
                    enableOpenCommunityUsers = state.enableOpenCommunityUsers,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                )
            }
            PeopleSelectorState.ListState.NoResults -> {
                Illustration(
                    illustration = R.drawable.illustration_search,
                    title = R.string.search_empty_results_title,
                    caption = R.string.search_empty_results_caption,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                )

            }
            PeopleSelectorState.ListState.Invisible -> {}
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PeopleSearchField(
    value: String,
    type: PeopleSelectorType,
    selectedUsers: List<NetworkCommunityUser>,
    onValueChange: (String) -> Unit,
    onUserUnselected: (NetworkCommunityUser) -> Unit,
) {
    // Two separate sources keep the text field's own press and focus interactions apart from taps
    // on the surrounding surface.
    val textFieldInteractionSource = remember { MutableInteractionSource() }
    val hostInteractionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    Surface(
        modifier = Modifier
            .clickable(
                interactionSource = hostInteractionSource,
                indication = null,
                onClick = {
                    scope.launch {
                        // The same focusRequester is handed to the content below, so a tap
                        // anywhere on the surface, including the gaps between chips, targets that
                        // requester without a ripple; keyboard may be null when no software
                        // keyboard controller is present.
                        focusAndShowKeyboard(focusRequester, keyboard)
                    }
                }
            )
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The Box sizes to the FlowRow, so the dividers aligned to its top and bottom draw
            // over the padded edges as borders of the whole field.
            Divider(
                modifier = Modifier.align(Alignment.TopCenter),
                color = Community.Colors.line,
                thickness = 1.dp,
                startIndent = 0.dp,
            )



            // Chips and the input wrap onto further lines with 8dp gaps in both directions; Expand
            // makes the row take the full available width, so the clickable surface and both
            // dividers span it.
            FlowRow(
                modifier = Modifier
                    .padding(16.dp),
                mainAxisSize = SizeMode.Expand,
                mainAxisAlignment = MainAxisAlignment.Start,
                mainAxisSpacing = 8.dp,
                crossAxisAlignment = FlowCrossAxisAlignment.Center,
                crossAxisSpacing = 8.dp
            ) {
                // The shared focusRequester, keyboard controller and text-field interaction source
                // are passed down together, so the content and the surface tap handler act on the
                // same input.
                PeopleSearchFieldContent(
                    type = type,
                    selectedUsers = selectedUsers,
                    onUserUnselected = onUserUnselected,
                    focusRequester = focusRequester,
                    keyboard = keyboard,
                    value = value,
                    onValueChange = onValueChange,
                    textFieldInteractionSource = textFieldInteractionSource
                )
            }

            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = Community.Colors.line,
                thickness = 1.dp,
                startIndent = 0.dp,
            )
        }
    }

}

@Composable
fun EmptyConnectionIllustration(
    onBrowseCommunityUsers: () -> Unit,
    enableOpenCommunityUsers: Boolean,
    modifier: Modifier = Modifier
) {
    // The strings are resolved here because the semantics block below is not composable and cannot
    // call stringResource.
    val emptyConnectionSemantics = stringResource(R.string.community_users_empty)
    val browseConnectionsSemantics = stringResource(R.string.community_users_browse)

    Column(
        modifier = modifier
            .fillMaxSize()
            .semantics {
                // The whole column is announced with one description; the image sets no
                // description of its own.
                contentDescription = emptyConnectionSemantics
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.illustration_no_connection),
            contentDescription = null
        )
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = LocalContext.current.getString(R.string.community_users_empty_connection),
            style = Community.Type.Styles.paragraph1,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            color = Community.Colors.label,
        )


        // The browse button carries its own spoken description and is shown only when
        // enableOpenCommunityUsers is true; otherwise the screen is purely informational.
        if (enableOpenCommunityUsers) {
            TextButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .semantics { contentDescription = browseConnectionsSemantics },
                onClick = onBrowseCommunityUsers,
            ) {
                // The button's label content comes from PeopleSelectorSingletons.lambda_1, which
                // receives the button's row scope.
                PeopleSelectorSingletons.lambda_1(this)
            }
        }

    }
}

@Preview
@Composable
private fun PeopleSelectorPreview() {
    // This runs ahead of the themed content, so it is called first on every composition of the
    // preview.
    LoadKoinForPreview()
    CommunityTheme {
        PeopleSelectorSingletons.lambda_3()
    }
}

@Preview
@Composable
private fun AddMembersSelectorPreview() {
    LoadKoinForPreview()
    CommunityTheme {
        // Same setup as the preview above, but it renders the content from lambda_5 instead.
        PeopleSelectorSingletons.lambda_5()
    }
}
