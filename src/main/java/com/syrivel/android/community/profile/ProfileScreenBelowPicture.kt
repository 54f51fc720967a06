/*
 * Constraint block that places an element 24 dp below the profile picture and centres it
 * horizontally within the parent.
 */
package com.syrivel.android.community.profile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProfileScreenBelowPicture(
  private val profilePicture: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(profilePicture.bottom, 24.dp)
      centerHorizontallyTo(parent)
    }
  }
}
