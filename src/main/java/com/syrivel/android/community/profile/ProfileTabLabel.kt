/*
 * Renders one profile tab's label as padded, medium-weight text resolved from that tab's string
 * resource.
 */
package com.syrivel.android.community.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community

internal class ProfileTabLabel(
  private val tab: ProfileTab,
) {

  @Composable
  operator fun ColumnScope.invoke() {
    Text(
      text = stringResource(tab.label),
      modifier = Modifier.padding(16.dp),
      style = Community.Type.Styles.label2,
      fontWeight = FontWeight.Medium,
    )
  }
}
