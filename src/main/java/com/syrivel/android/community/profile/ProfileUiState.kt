/*
 * Holds the profile screen's state: a nullable user, about and contact sections with defaults, and
 * a connection state that has no default and must be passed, even as null.
 */
package com.syrivel.android.community.profile

import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser

data class ProfileUiState(
  val user: NetworkExtendedCommunityUser?,

  val about: AboutUiState = AboutUiState(),
  val contact: ContactUiState = ContactUiState(),

  val connectionState: ConnectionState?,
)
