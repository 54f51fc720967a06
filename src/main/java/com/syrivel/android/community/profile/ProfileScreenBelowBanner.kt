/*
 * Constraint block that links an element's top and bottom both to the banner's bottom edge,
 * centring it on that edge and horizontally in the parent.
 */
package com.syrivel.android.community.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProfileScreenBelowBanner(
  private val banner: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(banner.bottom)
      bottom.linkTo(banner.bottom)
      centerHorizontallyTo(parent)
    }
  }
}
