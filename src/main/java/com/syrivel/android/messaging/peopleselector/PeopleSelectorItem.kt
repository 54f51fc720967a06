/*
 * Draws one user row of a lazy list by index, with a click that selects that user in the shared
 * selector state.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.syrivel.android.community.common.CommunityUserListItem
import com.syrivel.android.community.data.network.NetworkCommunityUser

internal class PeopleSelectorItem(
    private val items: List<NetworkCommunityUser>,
    private val state: PeopleSelectorState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // Indexes straight into items, so the caller's index must be valid for this same list or
        // it throws.
        items[index].let { user ->
            CommunityUserListItem(
                user = user,
                onClick = PeopleSelectorItemClick(state, user)
            )
        }
    }
}
