/*
 * Lists the four looks of a connection button, each pairing an icon, an accessibility description
 * and a tint taken from the shared colours in ButtonConnectionStateKt.
 */
package com.syrivel.android.community.connections.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.syrivel.android.community.R

enum class ButtonConnectionState(
  @DrawableRes val icon: Int,
  @StringRes val contentDescription: Int,
  val buttonColor: Color
) {

  /**
   * Connect and Connected take the enabled tint while Pending and Invited take the disabled one,
   * and Connected reuses the invited icon.
   */
  Connect(
    R.drawable.ic_custom_connection_request,
    R.string.community_users_invite_user_action,
    /* buttonColor = */ textColorWhenButtonEnable
  ), Pending(
    R.drawable.ic_custom_connection_pending,
    R.string.community_users_pending_invitation_action,
    /* buttonColor = */ textColorWhenButtonDisable
  ), Invited(
    R.drawable.ic_custom_connection_invited,
    R.string.community_users_user_invited_action,
    /* buttonColor = */ textColorWhenButtonDisable
  ), Connected(
    R.drawable.ic_custom_connection_invited,
    R.string.community_connection_request_pending_accept_button,
    /* buttonColor = */ textColorWhenButtonEnable
  )
}
