/*
 * Constraint block that places an element 16 dp below the job title and centres it horizontally in
 * the parent.
 */
package com.syrivel.android.community.profile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProfileScreenBelowJobTitle(
  private val userJobTitle: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      // The goneMargin keeps the same 16 dp gap when the job title element is Gone, so the spacing
      // stays put when it is hidden.
      top.linkTo(
        userJobTitle.bottom,
        margin = 16.dp,
        goneMargin = 16.dp,
      )
      centerHorizontallyTo(parent)
    }
  }
}
