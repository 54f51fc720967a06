/*
 * Click handler that selects its captured user in the shared state, which also clears the search
 * text.
 */
package com.syrivel.android.messaging.peopleselector

import com.syrivel.android.community.data.network.NetworkCommunityUser

internal class PeopleSelectorItemClick(private val state: PeopleSelectorState, private val user: NetworkCommunityUser) : () -> Unit {
    override fun invoke() = state.addSelectedUser(user)
}
