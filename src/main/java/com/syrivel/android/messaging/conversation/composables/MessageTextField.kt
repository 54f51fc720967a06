/*
 * Draws a rounded, bordered message input with a send icon for a conversation screen. The caller
 * owns the message text and gets edits and send requests through callbacks. The text field reports
 * its focus through one shared interaction source, and that focus drives both the border color and
 * the send icon's tint. Clicking the icon works only when the caller passes enabled and the
 * message is not empty; the enabled flag does not reach the text field itself.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.common.presentation.TextFieldWithPlaceholder
import com.syrivel.android.messaging.R

@Composable
fun MessageTextField(
  message: String,
  onMessageChanged: (String) -> Unit,
  onSendMessage: () -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true
) {
  // This source is handed to the text field below, so isFocused follows the field's own focus.
  // With a separate source, the border and icon would never see focus changes.
  val interactionSource = remember { MutableInteractionSource() }
  val isFocused by interactionSource.collectIsFocusedAsState()

  val borderColor by animateColorAsState(
      targetValue = if (isFocused) Community.Colors.label else Community.Colors.line,
  )
  // Keyed on enabled and message so the derived value is rebuilt whenever either parameter
  // changes. For example, enabled=true with message "" gives false, and typing "h" gives true.
  val shouldSendButtonBeEnabled by remember(enabled, message) {
    derivedStateOf { enabled && message.isNotEmpty() }
  }

  // The icon shows while the field is focused, even with empty text, or whenever a send is
  // possible. Unfocused with "hi" and enabled still shows it.
  val shouldShowSendButton by remember(shouldSendButtonBeEnabled) {
    derivedStateOf { isFocused || shouldSendButtonBeEnabled }
  }
  // Unfocused with nothing to send gives Transparent, so the icon keeps its space but is invisible
  // and its click is disabled. Focused but unable to send gives the placeholder color, and
  // anything sendable gives blue.
  val sendIconColor by animateColorAsState(
      targetValue = if (shouldShowSendButton) {
        if (shouldSendButtonBeEnabled) {
          Community.Colors.primaryBlue
        } else {
          Community.Colors.placeholder
        }
      } else {
        Color.Transparent
      }
  )

  val fieldDescription = stringResource(R.string.conversation_message_field)

  // The content description on the outer box labels the whole input for accessibility services.
  Box(
      modifier = modifier
          .padding(16.dp)
          .semantics { contentDescription = fieldDescription },
  ) {
    Surface(
        shape = RoundedCornerShape(size = 20.dp),
        color = Color.White,
        border = BorderStroke(
            width = 1.dp,
            color = borderColor,
        ),
    ) {
      Row(
          modifier = Modifier
              .padding(vertical = 8.dp)
              .padding(start = 16.dp, end = 8.dp)
      ) {
        // weight(1f) lets the field take the row width left over after the icon.
        // animateContentSize smooths changes in the field's size as its content changes.
        TextFieldWithPlaceholder(
            value = message,
            interactionSource = interactionSource,
            onValueChange = onMessageChanged,
            modifier = Modifier.weight(1f),
            fieldModifier = Modifier
                .fillMaxWidth()
                .padding(end = 10.dp)
                .animateContentSize(),
            placeholder = LocalContext.current.getString(
                R.string.conversation_message_text_field_placeholder,
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
            ),
        )
        // This source is kept apart from the field's, so the icon's press ripple and the field's
        // focus tracking do not share interactions.
        val indicationInteractionSource = remember { MutableInteractionSource() }
        Icon(
            painter = painterResource(com.syrivel.android.design.R.drawable.ic_fa_send),
            contentDescription = null,
            modifier = Modifier
                .clickable(
                    interactionSource = indicationInteractionSource,
                    indication = ripple(
                        bounded = false,
                        radius = 24.dp,
                    ),
                    enabled = shouldSendButtonBeEnabled,
                    onClick = onSendMessage,
                )
                .semantics { contentDescription = "Send icon" },
            tint = sendIconColor,
        )
      }
    }
  }
}

@Preview(
    group = "Message Text Field",
    showBackground = true,
)
@Composable
private fun MessageTextInputPreview() {
  // Renders the empty, unfocused state, in which the send icon is transparent and its click is
  // disabled.
  CommunityTheme {
    MessageTextField(
        message = "",
        onMessageChanged = {},
        onSendMessage = {},
    )
  }
}
