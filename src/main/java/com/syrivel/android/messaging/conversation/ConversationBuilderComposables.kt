/*
 * Draws the screen for starting a new conversation. A people selector is filled from the view
 * model's user connections, with an error banner above it and a top app bar drawn over both inside
 * a Box. Screen state is read from viewModel.uiState when the screen is drawn again. Choosing
 * people calls viewModel.loadConversation, and the banner's button calls viewModel.dismissError.
 * The caller supplies the navigate-up and browse-community actions.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.composables.CommunityTopAppBar
import com.syrivel.android.design.community.composables.ErrorBanner
import com.syrivel.android.design.community.composables.NavigateUpIconButton
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.peopleselector.PeopleSelector
import com.syrivel.android.messaging.peopleselector.PeopleSelectorType
import com.syrivel.android.messaging.peopleselector.rememberPeopleSelectorState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ConversationBuilderContent(
    viewModel: ConversationViewModel,
    onNavigationIconClick: () -> Unit,
    onBrowseCommunityClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered selector state built from the current connections and the create-conversation
    // selector type.
    val peopleSelectorState = rememberPeopleSelectorState(
        viewModel.uiState.userConnections,
        PeopleSelectorType.CreateConversation,
        true
    )
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The status bar inset plus 56dp moves the content below the app bar. Box draws later
        // children on top, so the app bar added after this column would otherwise cover its top.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(top = 56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val error = viewModel.uiState.error
            // The banner shows only when the error is neither null nor empty, and orEmpty keeps
            // the message non-null while the banner is hidden.
            ErrorBanner(
                visible = !error.isNullOrEmpty(),
                message = error.orEmpty(),
                buttonText = LocalContext.current.getString(R.string.error_dismiss),
                onButtonClick = { viewModel.dismissError() }
            )
            // weight(1f) lets the selector fill the column height left below the banner.
            PeopleSelector(
                peopleSelectorState,
                viewModel::loadConversation,
                onBrowseCommunityClick,
                Modifier.weight(1f)
            )
        }
        CommunityTopAppBar(
            title = { Text(stringResource(R.string.view_title_new_conversation)) },
            navigationIcon = { NavigateUpIconButton(onClick = onNavigationIconClick) },
        )
    }
}
