/*
 * Renders a user count as a pill-shaped label. The caller passes the count already formatted as a
 * string, and the composable appends a localized header to it inside a rounded surface that uses
 * the community theme's colors and label style.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.R

@Composable
fun UserCountDisplayer(
    userCount: String,
    modifier: Modifier = Modifier
) {
    val label3 = Community.Type.Styles.label3
    // The height is fixed at 24 dp while the width follows the text, so CircleShape rounds both
    // ends into a pill however long the count is.
    Surface(
        modifier = modifier
            .height(24.dp)
            .wrapContentWidth(),
        shape = CircleShape,
        color = Community.Colors.background
    ) {
        Text(
            text = "$userCount ${stringResource(R.string.user_count_header)}",
            modifier = Modifier.padding(8.dp, 4.dp),
            color = Community.Colors.darkInk,
            overflow = TextOverflow.Ellipsis,
            style = label3
        )
    }
}

@Preview
@Composable
private fun UserCountPreview() {
    // For "323", the label shows 323, a space, and then the header string.
    UserCountDisplayer("323")
}
