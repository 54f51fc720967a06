/*
 * Single shared constraint block, needing no state, that pins an element's top to the parent's
 * top.
 */
package com.syrivel.android.community.profile

import androidx.constraintlayout.compose.ConstrainScope

private object ProfileScreenTopToParentTop : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      top.linkTo(parent.top)
    }
  }
}
