/*
 * Draws compact rounded chips: Pill supplies a 32dp-high bordered surface, sets a shared text
 * style and lays caller content out in a vertically centred row. InputPill builds on Pill, showing
 * a label followed by an x-mark icon and calling onClose when the row is tapped. The preview
 * renders one InputPill inside CommunityTheme.
 */
package com.syrivel.android.design.community.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.R
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

/**
 * Built once at file level, so every pill's text uses the label2 style with its colour set to
 * darkInk.
 */
private val pillTextStyle = Community.Type.Styles.label2.copy(color = Community.Colors.darkInk)

@Composable
fun Pill(
  modifier: Modifier = Modifier,
  contentModifier: Modifier? = null,
  content: @Composable RowScope.() -> Unit
) {
  Surface(
    modifier = modifier.height(32.dp),
    shape = RoundedCornerShape(24.dp),
    border = BorderStroke(1.dp, Community.Colors.line)
  ) {
    ProvideTextStyle(pillTextStyle) {
      // A non-null contentModifier replaces this default entirely, so a caller that passes one
      // must supply its own horizontal padding, as InputPill does.
      Row(
        modifier = contentModifier ?: Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = content
      )
    }
  }
}

@Composable
fun InputPill(
  text: String,
  onClose: () -> Unit,
  modifier: Modifier = Modifier
) {
  // clickable is applied before padding, so the tap area includes the 12dp start and 8dp end
  // padding as well as the content.
  Pill(modifier = modifier, contentModifier = Modifier
    .clickable(onClick = onClose)
    .padding(start = 12.dp, end = 8.dp)
  ) {

    Text(text)
    Spacer(Modifier.width(8.dp))

    // With a null contentDescription, accessibility services announce only the text, and the tap
    // action belongs to the whole row rather than to this icon.
    Icon(
      painterResource(R.drawable.ic_fa_x_mark),
      contentDescription = null,
      modifier = Modifier.size(20.dp),
      tint = Community.Colors.darkInk
    )
  }
}

@Preview
@Composable
private fun PillsPreview() {
  CommunityTheme {
    InputPill("Space Opera / Sci-fi", onClose = {})
  }
}
