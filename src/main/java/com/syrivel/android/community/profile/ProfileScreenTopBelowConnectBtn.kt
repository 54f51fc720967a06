/*
 * Constraint block that places an element's top 24 dp below the connect button; it sets no
 * horizontal constraint of its own.
 */
package com.syrivel.android.community.profile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ProfileScreenTopBelowConnectBtn(
  private val connectBtn: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(connectBtn.bottom, 24.dp)
    }
  }
}
