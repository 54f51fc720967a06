/*
 * Returns a deferred callback: state.addSelectedUser(user) runs only when the callback is invoked,
 * each time.
 */
package com.syrivel.android.messaging.peopleselector

import com.syrivel.android.community.data.network.NetworkCommunityUser

private fun addSelectedUserAction(
    state: PeopleSelectorState,
    user: NetworkCommunityUser,
): () -> Unit =
    { state.addSelectedUser(user) }
