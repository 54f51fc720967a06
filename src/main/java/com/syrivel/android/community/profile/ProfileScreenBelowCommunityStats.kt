/*
 * Constraint block that places an element's top 24 dp below the community stats element; it sets
 * no horizontal constraint of its own.
 */
package com.syrivel.android.community.profile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProfileScreenBelowCommunityStats(
  private val communityStats: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(communityStats.bottom, 24.dp)
    }
  }
}
