/*
 * Pairs a community user with the connection state that getConnectionState derives from that same
 * user, so both travel together. The companion builds the pair either from a plain argument or as
 * an extension on the user.
 */
package com.syrivel.android.community.connections.data.model

import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.community.connections.presentation.getConnectionState
import com.syrivel.android.community.data.network.NetworkCommunityUser

data class CommunityUserWithConnection(
    val user: NetworkCommunityUser,
    val connectionState: ConnectionState
) {
    companion object {
        fun associateWithConnection(user: NetworkCommunityUser) = user.associateWithConnection()

        /**
         * The plain function and this extension both compile to a JVM method named
         * associateWithConnection taking a NetworkCommunityUser, so renaming one avoids a
         * signature clash.
         */
        @JvmName("associateWithConnectionOf")
        fun NetworkCommunityUser.associateWithConnection(): CommunityUserWithConnection {
            return CommunityUserWithConnection(
                user = this,
                connectionState = getConnectionState()
            )
        }
    }
}
