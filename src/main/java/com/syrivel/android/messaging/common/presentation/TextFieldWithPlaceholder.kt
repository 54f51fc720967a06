/*
 * A composable that draws a caller-controlled text field with placeholder text over it while the
 * field is empty. The field and placeholder are stacked at the top start of a Box and share
 * fieldModifier, the 24dp minimum height and the text style, so the placeholder sits where typed
 * text would begin. The caller holds the text: each edit goes to onValueChange, and the field only
 * changes when a new value comes back.
 */
package com.syrivel.android.messaging.common.presentation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.dp

import com.syrivel.android.design.community.theme.Community

/**
 * Fraction of the font size passed to BaselineShift in the default text style; a negative value
 * moves glyphs down.
 */
private const val TextFieldBaselineShift = -0.15f

@Composable
internal fun TextFieldWithPlaceholder(
    value: String,
    placeholder: String,
    interactionSource: MutableInteractionSource,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    fieldModifier: Modifier = Modifier,
    maxLines: Int = 5,
    singleLine: Boolean = false,
    textStyle: TextStyle = Community.Type.Styles.paragraph2.copy(baselineShift = BaselineShift(TextFieldBaselineShift)),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Emitted before the placeholder so the placeholder paints above it; the "text input" test
        // tag lets UI tests find the editable field.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier
                .defaultMinSize(minHeight = 24.dp)
                .semantics { testTag = "text input" },
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(Community.Colors.primaryBlue),
        )
        // Placeholder is drawn over the empty field with the same modifier and style
        if (value.isEmpty() && placeholder.isNotEmpty()) {
            // Shown only when value is empty and placeholder is non-empty, so typing one
            // character, such as "a", removes it.
            Text(
                text = placeholder,
                modifier = fieldModifier.defaultMinSize(minHeight = 24.dp),
                color = Community.Colors.placeholder,
                style = textStyle,
            )
        }
    }
}
