/*
 * Lists how another user's connection is shown, each state carrying an icon, an accessibility
 * description, a visible label and an accent colour, and getConnectionState in ConnectionStateKt
 * maps network data onto four of them.
 */
package com.syrivel.android.community.connections.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.syrivel.android.community.R
import com.syrivel.android.design.community.theme.Community

enum class ConnectionState(
  @DrawableRes val icon: Int,
  @StringRes val contentDescription: Int,
  @StringRes val label: Int,
  val accentColor: Color
) {

  RequestConnection(
    R.drawable.ic_custom_connection_request,
    R.string.community_users_invite_user_action,
    R.string.community_connect_button,
    /* accentColor = */ Community.Colors.primaryBlue
  ),
  Pending(
    R.drawable.ic_custom_connection_pending,
    R.string.community_users_pending_invitation_action,
    R.string.community_pending_button,
    /* accentColor = */ Community.Colors.primaryBlue
  ),
  /**
   * Invited is muted with the placeholder colour, while the other states that getConnectionState
   * returns stay primary blue.
   */
  Invited(
    R.drawable.ic_custom_connection_invited,
    R.string.community_users_user_invited_action,
    R.string.community_invited_button,
    /* accentColor = */ Community.Colors.placeholder
  ),
  /**
   * Accepted's description names opening a direct conversation rather than a connection step.
   */
  Accepted(
    R.drawable.ic_custom_connection_invited,
    R.string.community_users_open_direct_conversation_action,
    R.string.community_connected_button,
    /* accentColor = */ Community.Colors.primaryBlue
  ),

  /**
   * PendingPrediction shares Pending's description and label but uses the invited icon and the
   * placeholder colour.
   */
  PendingPrediction(
    R.drawable.ic_custom_connection_invited,
    R.string.community_users_pending_invitation_action,
    R.string.community_pending_button,
    /* accentColor = */ Community.Colors.placeholder
  )
}
