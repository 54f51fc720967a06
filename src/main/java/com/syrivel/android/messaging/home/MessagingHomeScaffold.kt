/*
 * Builds the messaging home screen: a modal bottom sheet of conversation options wrapped around a
 * Scaffold with a top app bar, a section bottom bar and content supplied by the caller.
 * MessagingHomeViewModel supplies the state. Its conversationOptionsData decides when the sheet
 * opens and what it lists, its section sets the title, the new-conversation action and the
 * highlighted tab, and its dialogData drives an alert dialog. When the sheet hides, the view model
 * is told to clear the options. Tab taps go back to the caller through onSectionSelected; this
 * file never changes the section itself.
 */
package com.syrivel.android.messaging.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.common.ProfilePicture
import com.syrivel.android.community.common.dialog.AlertDialog
import com.syrivel.android.community.common.dialog.AlertDialogData
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.design.community.composables.CommunityModalBottomSheetLayout
import com.syrivel.android.design.community.composables.CommunityTopAppBar
import com.syrivel.android.design.community.composables.NavigateUpIconButton
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsSheetContent
import kotlinx.coroutines.launch

/**
 * Top-level screen. handler may be null and is passed unchanged to onConversationOptionClick. The
 * default state comes from rememberScaffoldState, so a caller that passes nothing keeps the
 * scaffold state across recompositions.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MessagingHomeScaffold(
    homeViewModel: MessagingHomeViewModel,
    currentAuthor: NetworkCommunityUser,
    handler: ConversationOptionsHandler?,
    onNavigationIconClick: () -> Unit,
    onSectionSelected: (MessagingHomeSection) -> Unit,
    onStartNewConversation: () -> Unit,
    modifier: Modifier = Modifier,
    state: ScaffoldState = rememberScaffoldState(),
    content: @Composable BoxScope.() -> Unit = {}
) {
    // The sheet starts hidden and is opened only by showConversationOptionsSheet.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()

    // The effect runs on first composition and again whenever conversationOptionsData stops being
    // equal to its previous value. The view model gets the sheet state and decides whether to show
    // it. The work runs in the remembered scope, so a key change does not cancel a show that is
    // already in progress.
    LaunchedEffect(key1 = homeViewModel.conversationOptionsData, block = {
        coroutineScope.launch {
            homeViewModel.showConversationOptionsSheet(sheetState)
        }
    })

    // Drop the pending options once the sheet has been dismissed
    LaunchedEffect(key1 = sheetState.currentValue, block = {
        if (!sheetState.isVisible) {
            // The effect is keyed on currentValue, so it also runs on first composition while the
            // sheet is Hidden. This means options are cleared once at startup as well as after
            // each dismissal.
            homeViewModel.clearConversationOptions()
        }
    })

    // A dialog is composed only while dialogData differs from AlertDialogData.EMPTY, and it sits
    // outside the sheet layout.
    homeViewModel.dialogData.takeIf { it != AlertDialogData.EMPTY }?.let {
        AlertDialog(data = it)
    }

    // The sheet lists options from the same conversationOptionsData that triggers it to open, so
    // the listed options match the ones that opened it.
    CommunityModalBottomSheetLayout(
        sheetContent = {
            ConversationOptionsSheetContent(
                options = homeViewModel.conversationOptionsData.options,
                onOptionSelected = { option -> homeViewModel.onConversationOptionClick(option, handler) }
            )
        },
        sheetState = sheetState
    ) {
        // testTagsAsResourceId is set to false for the scaffold and everything inside it.
        Scaffold(
            topBar = {
                MessagingHomeTopAppBar(
                    section = homeViewModel.section,
                    user = currentAuthor,
                    showNavigation = true,
                    onNavigationIconClick = onNavigationIconClick,
                    onStartNewConversation = onStartNewConversation
                )
            },
            bottomBar = {
                MessagingHomeBottomNavigation(homeViewModel.section, onSectionSelected)
            },
            modifier = modifier.semantics { this.testTagsAsResourceId = false },
            scaffoldState = state,
            backgroundColor = Color.White,
            content = { innerPadding: PaddingValues ->
                MessagingHomeContent(
                    contentPadding = innerPadding,
                    content = content
                )
            },
        )
    }
}

/**
 * The title row shows the user's picture followed by the section title. The compose action appears
 * only for the Inbox section.
 */
@Composable
private fun MessagingHomeTopAppBar(
    section: MessagingHomeSection,
    user: NetworkCommunityUser,
    showNavigation: Boolean,
    onNavigationIconClick: () -> Unit,
    onStartNewConversation: () -> Unit,
) {
    // This lambda is used only when showNavigation is true. The one caller here always passes
    // true.
    val navigation = @Composable {
        NavigateUpIconButton(onNavigationIconClick)
    }
    // The string is read here, during composition, because the semantics block below cannot call
    // stringResource.
    val newConversationSemantics = stringResource(id = R.string.inbox_new_conversation)
    CommunityTopAppBar(
        title = {
            ProfilePicture(user)
            Text(
                text = LocalContext.current.getString(section.title),
                modifier = Modifier.padding(start = 16.dp)
            )
        },
        navigationIcon = if (showNavigation) navigation else null,
        actions = {
            if (section == MessagingHomeSection.Inbox) {
                // The button's semantics use the localized resource, and the icon carries its own
                // fixed "Edit" description.
                IconButton(
                    onClick = onStartNewConversation,
                    Modifier.semantics { contentDescription = newConversationSemantics },
                    content = {
                    Icon(
                        Icons.Default.Create,
                        contentDescription = "Edit",
                        tint = Color.LightGray
                    )
                })
            }
        }
    )
}

@Composable
private fun MessagingHomeBottomNavigation(
    section: MessagingHomeSection,
    onSectionSelected: (MessagingHomeSection) -> Unit
) {
    // The string is resolved in composition for use inside the non-composable semantics block.
    val bottomNavSemantics = stringResource(id = R.string.home_bottom_nav)
    // The Box paints the background behind the transparent BottomNavigation. Because
    // navigationBarsPadding is applied inside it, the colour also extends under the system
    // navigation bar.
    Box(
        modifier = Modifier
            .background(Community.Colors.disable)
            .semantics { contentDescription = bottomNavSemantics }
    ) {
        BottomNavigation(
            modifier = Modifier
                .navigationBarsPadding(),
            backgroundColor = Color.Transparent,
            elevation = 0.dp,
        ) {
            // One item per enum value, in declaration order. An item counts as selected when its
            // index matches the current section's index.
            MessagingHomeSection.values().forEach { value ->
                val itemDescription = stringResource(id = value.contentDescription)
                BottomNavigationItem(
                    selected = section.index == value.index,
                    onClick = { onSectionSelected(value) },
                    icon = {
                        SectionIcon(section = value)
                    },
                    modifier = Modifier.clearAndSetSemantics {
                        // clearAndSetSemantics drops the icon and label semantics, so each item is
                        // announced only by this description.
                        contentDescription = itemDescription
                    },
                    label = { SectionLabel(section = value) },
                    selectedContentColor = Community.Colors.primaryBlue,
                    unselectedContentColor = Community.Colors.label
                )
            }
        }
    }
}

/**
 * The preview renders only a green Box inside CommunityTheme, not the scaffold.
 */
@Preview
@Composable
private fun MainContentPreview() {
    CommunityTheme {
        Box(modifier = Modifier.background(Color.Green)) { }
    }
}
