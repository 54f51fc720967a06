/*
 * Maps a network user's connection to the ConnectionState shown for it, and having no connection
 * means a request can still be sent.
 */
@file:JvmName("ConnectionStateKt")

package com.syrivel.android.community.connections.presentation

import com.syrivel.android.community.data.network.LinkState
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.sharedpreferences.repository.OAuthPreferences

fun NetworkCommunityUser.getConnectionState(): ConnectionState {
  val ourConnection = this.ourConnection
  return when (ourConnection?.linkState) {
    null -> ConnectionState.RequestConnection
    LinkState.PENDING -> ConnectionState.Pending
    LinkState.INVITED -> {
      // An invitation whose connected user has the uid stored in CommunityToken reads as Pending.
      // ourConnection is non-null here because its linkState matched this branch.
      if (ourConnection!!.connectedUser.uid == OAuthPreferences.CommunityToken.uid) ConnectionState.Pending
      else ConnectionState.Invited
    }
    LinkState.ACCEPTED -> ConnectionState.Accepted
  }
}
