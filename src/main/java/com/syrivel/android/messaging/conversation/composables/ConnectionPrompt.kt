/*
 * Shows a prompt asking the user to connect or ignore, with a label above two buttons of equal
 * width. The caller owns both outcomes through the two callbacks, and the composable keeps no
 * state of its own. The preview renders it inside CommunityTheme.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.composables.Button
import com.syrivel.android.design.community.composables.CommunityButtonColors
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R

@Composable
internal fun ConnectionPrompt(
    onAcceptConnection: () -> Unit,
    onIgnoreConnection: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The prompt string is read once and set as the content description of the whole column, so
    // accessibility services announce it for the container.
    val promptLabel = stringResource(id = R.string.conversation_connection_prompt)

    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
            .semantics { contentDescription = promptLabel },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Centre alignment acts only within the text's own width, so it shows only when the label
        // wraps; the column itself places the label at the start.
        Text(
            text = stringResource(id = R.string.conversation_connection_prompt_label),
            style = Community.Type.Styles.label3.copy(color = Community.Colors.label, textAlign = TextAlign.Center)
        )

        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each button has weight 1f, so the two share what is left of the row after the 8dp
            // spacer equally. Ignore sits on the left in light grey, and Connect on the right in
            // the default colours.
            Button(
                onClick = onIgnoreConnection,
                colors = CommunityButtonColors.lightGrey(),
                modifier = Modifier.weight(1f)
            ) { Text(text = stringResource(id = R.string.conversation_connection_prompt_ignore)) }

            Spacer(modifier = Modifier.width(8.dp))

            Button(
                onClick = onAcceptConnection,
                modifier = Modifier.weight(1f)
            ) { Text(text = stringResource(id = R.string.conversation_connection_prompt_connect)) }
        }
    }
}

@Preview
@Composable
private fun ConnectionPromptPreview() {
    // The callbacks do nothing, so pressing the buttons in the preview has no effect.
    CommunityTheme { ConnectionPrompt(onAcceptConnection = {}, onIgnoreConnection = {}) }
}
