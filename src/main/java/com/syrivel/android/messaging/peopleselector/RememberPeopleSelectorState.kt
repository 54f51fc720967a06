/*
 * Creates a PeopleSelectorState that survives recreation through its Saver. A change in users,
 * type or flag drops the saved state and builds a new one with an empty search and selection.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import com.syrivel.android.community.data.network.NetworkCommunityUser

@Composable
fun rememberPeopleSelectorState(users: List<NetworkCommunityUser>, selectorType: PeopleSelectorType, enableOpenCommunityUsers: Boolean): PeopleSelectorState {
    return rememberSaveable(
        users,
        selectorType,
        enableOpenCommunityUsers,
        saver = PeopleSelectorState.Saver)
    {
        PeopleSelectorState(users, selectorType, enableOpenCommunityUsers)
    }
}
