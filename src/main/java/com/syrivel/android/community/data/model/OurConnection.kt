/*
 * App-side link between users; connectedUser is required, while user may be null.
 */
package com.syrivel.android.community.data.model

import com.syrivel.android.community.data.network.LinkState

data class OurConnection(
  val uid: String,
  val linkState: LinkState?,
  val deleted: Boolean?,
  val user: CommunityUser?,
  val connectedUser: CommunityUser
)
