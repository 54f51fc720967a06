/*
 * Links the paged, searchable users view model to the shared users list composable, passing the
 * callbacks through unchanged.
 */
package com.syrivel.android.messaging.home.users

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.collectAsLazyPagingItems
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.users.PagedCommunityUsersWithSearchViewModel

@Composable
fun CommunityUsersList(
    usersViewModel: PagedCommunityUsersWithSearchViewModel,
    onConnectionAction: (ConnectionAction, NetworkCommunityUser) -> Unit,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Collects the pager's flow into items that refresh the list as pages load.
    val items = usersViewModel.communityUsersPager.flow.collectAsLazyPagingItems()

    // The fully qualified name is needed because this function has the same name and would
    // otherwise call itself.
    com.syrivel.android.community.users.CommunityUsersList(
        pagedUsers = items,
        searchFieldValue = usersViewModel.searchFieldValue,
        setSearchFieldValue = usersViewModel::updateSearchFieldValue,
        onConnectionAction = onConnectionAction,
        onClick = onClick,
        modifier = modifier
    )
}
