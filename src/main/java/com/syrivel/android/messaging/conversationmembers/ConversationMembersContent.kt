/*
 * Draws a screen that lists conversation members. It is a white column with a top app bar above a
 * lazy list of user rows. The composable keeps no state of its own: the caller supplies the member
 * list, the title action and both callbacks. Tapping a row sends that user's uid to
 * onMemberClicked, and the up icon calls onNavigationIconClick.
 */
package com.syrivel.android.messaging.conversationmembers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.syrivel.android.community.common.CommunityUserListItem
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.design.community.composables.CommunityTopAppBar
import com.syrivel.android.design.community.composables.NavigateUpIconButton
import com.syrivel.android.design.community.theme.CommunityTheme

@Composable
fun ConversationMembersMain(
    action: ConversationMembersAction,
    members: List<NetworkCommunityUser>,
    onMemberClicked: (String) -> Unit,
    onNavigationIconClick: () -> Unit,
) {

    Column(
        modifier = Modifier
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CommunityTopAppBar(
            title = {
                Text(text = LocalContext.current.getString(action.title))
            },
            navigationIcon = {
                NavigateUpIconButton(onClick = onNavigationIconClick)
            })

        LazyColumn(
            contentPadding = WindowInsets.navigationBars.asPaddingValues(),
        ) {
            // An empty members list leaves only the app bar with an empty list below it.
            items(members) { user ->
                CommunityUserListItem(
                    user = user,
                    onClick = { onMemberClicked(user.uid) })
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun EmptyConnectionsPreview() {
    CommunityTheme {

    }
}
