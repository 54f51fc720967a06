/*
 * Constraint block that places an element 8 dp below the user name, centres it horizontally, and
 * shows it only for a non-empty job.
 */
package com.syrivel.android.community.profile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

private class ProfileScreenJobVisibility(
  private val userName: ConstrainedLayoutReference,
  private val job: String,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(userName.bottom, 8.dp)
      centerHorizontallyTo(parent)
      // An empty job string makes the element Gone, so it takes no space and elements linked to it
      // fall back to their gone margins.
      visibility = if (job.isEmpty()) Visibility.Gone else Visibility.Visible
    }
  }
}
