/*
 * Draws a centered conversation header: a caller-supplied picture slot, the title, then a fixed
 * default message read from resources. Everything sits in a full-width, padded column. The
 * column's semantics give it one resource-based content description. The preview shows it inside
 * CommunityTheme with no picture.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R

@Composable
fun ConversationHeader(
    title: String,
    modifier: Modifier = Modifier,
    profilePictureContent: @Composable () -> Unit = {}
) {
    // The description is resolved here in composable scope because the semantics lambda below is
    // not composable and cannot call stringResource.
    val headerDescription =
        stringResource(id = R.string.conversation_header)
    // The caller's modifier comes first, so the width, padding and semantics added here are
    // applied after whatever it sets.
    val baseModifier = modifier
        .fillMaxWidth()
        .padding(16.dp)
        .semantics {
            contentDescription = headerDescription
        }

    Column(
        modifier = baseModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The slot defaults to an empty lambda, so by default only the title's 8dp top padding
        // sits above the title.
        profilePictureContent()
        Text(
            text = title,
            style = Community.Type.Styles.paragraph1,
            modifier = Modifier.padding(top = 8.dp),
            color = Community.Colors.darkInk,
        )
        Text(
            text = LocalContext.current.getString(R.string.conversation_header_default_message),
            color = Community.Colors.label,
            style = Community.Type.Styles.label2,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun SoloConvHeaderPreview() {
    CommunityTheme {
        // No picture lambda is passed, so this shows the empty default slot.
        ConversationHeader("User name", Modifier)
    }
}
