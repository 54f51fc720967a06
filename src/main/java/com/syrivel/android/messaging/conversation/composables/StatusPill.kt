/*
 * Draws a short status message as a rounded, pill-shaped label centered across the full width of
 * its container, using the Community theme's colors and type. The outer Box takes the full width
 * and carries the accessibility description, and the inner Surface draws the pill around the Text.
 */
package com.syrivel.android.messaging.conversation.composables

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R

@Composable
internal fun StatusPill(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The description comes from one fixed string resource, so it stays the same whatever text is
    // passed in.
    val a11yText = stringResource(id = R.string.conversation_status_pill)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .semantics {
                this.contentDescription = a11yText
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // align(Alignment.Center) on this child overrides the Box's TopStart contentAlignment, so
        // the pill sits centered in the full-width row.
        Surface(
            modifier = Modifier
                .height(24.dp)
                .align(Alignment.Center),
            shape = RoundedCornerShape(12.dp),
            color = Community.Colors.background,
            contentColor = Community.Colors.darkInk,
            border = null,
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                style = Community.Type.Styles.label3,
            )
        }
    }
}

/**
 * Renders a sample pill in light mode inside CommunityTheme.
 */
@Composable
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
private fun StatusPillPreview() = CommunityTheme {
    StatusPill(
        text = "Marking as read",
    )
}
