/*
 * Builds the add-members screen: a top bar with a back button and an Add action, the people
 * selector, and a dimmed spinner overlay shown while the view model reports loading. The
 * selector's callback writes each selection change to viewModel.selectedUsers, and the Add action
 * calls viewModel.addSelectedMembers. The loading flag is collected once and drives both the
 * button's enabled state and the overlay's visibility.
 */
package com.syrivel.android.messaging.peopleselector.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.syrivel.android.design.community.composables.CommunityTopAppBar
import com.syrivel.android.design.community.composables.NavigateUpIconButton
import com.syrivel.android.design.community.composables.TextButton
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.peopleselector.PeopleSelector
import com.syrivel.android.messaging.peopleselector.PeopleSelectorType
import com.syrivel.android.messaging.peopleselector.rememberPeopleSelectorState

@Composable
fun AddMembersSelectorContent(
    viewModel: AddMembersViewModel,
    onNavigateUp: () -> Unit,
    onBrowseCommunityUsers: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The selector state is built from the view model's selectable users, with the AddMembers
    // selector type and the view model's flag for opening community users.
    val peopleSelectorState = rememberPeopleSelectorState(
        users = viewModel.selectableUsers,
        selectorType = PeopleSelectorType.AddMembers,
        enableOpenCommunityUsers = viewModel.enableNoConnectionOpenCommunityUsers
    )
    val onAddMembersButtonClicked = { viewModel.addSelectedMembers() }
    // isLoading is a StateFlow, since collectAsState is called without an initial value, so any
    // change to it recomposes both the Add button and the overlay.
    val isLoadingState = viewModel.isLoading.collectAsState()
    // The add button stays disabled while loading or once the members have been added
    val isAddMembersButtonEnabled = remember {
        // The derived state is created once because remember has no keys, and it recomputes when
        // the snapshot state it reads changes. For example, loading true gives a disabled button,
        // while loading false with completed false gives an enabled one.
        derivedStateOf { isLoadingState.value.not() && viewModel.completed.not() }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            CommunityTopAppBar(
                title = { Text(stringResource(id = R.string.create_community_add_members)) },
                navigationIcon = { NavigateUpIconButton(onClick = onNavigateUp) },
                actions = {
                    TextButton(
                        onClick = onAddMembersButtonClicked,
                        enabled = isAddMembersButtonEnabled.value
                    ) {
                        Text(stringResource(id = R.string.add))
                    }
                    Spacer(modifier = Modifier.padding(end = 4.dp))
                }
            )
        },
        backgroundColor = Color.White,
    ) { padding ->

        PeopleSelector(
            state = peopleSelectorState,
            onSelectedUsersChange = { viewModel.selectedUsers = it },
            onBrowseCommunityUsers = onBrowseCommunityUsers,
            modifier = Modifier.padding(padding)
        )

        // This overlay is declared after the selector, so it is drawn over it.
        AnimatedVisibility(
            visible = isLoadingState.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The empty pointerInput gives the overlay its own pointer-input node, so touches land
            // on it rather than on the list beneath, while the 40% black background dims the list.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {}
                    .background(Color.Black.copy(alpha = 0.4f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
