/*
 * Click callback that writes its tab into the shared tab state, selecting that tab.
 */
package com.syrivel.android.community.profile

import androidx.compose.runtime.MutableState

private class ProfileTabSelector(
  private val tab: ProfileTab,
  private val tabState: MutableState<ProfileTab>,
) : () -> Unit {
  override fun invoke() {
    tabState.value = tab
  }
}
