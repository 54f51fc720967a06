package com.syrivel.android.community.profile.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Smallest size the text is shrunk to; below it the text is left to overflow. */
private val MinAutoSizeFontSize: TextUnit = 8.sp

/** Each layout that overflows shrinks the font by this factor before the next try. */
private const val AutoSizeShrinkFactor = 0.9f

/**
 * A [Text] that shrinks its font size until the text fits in [maxLines] lines of the space given.
 * Nothing is drawn until a size that fits (or the minimum size) is found, so the shrinking steps
 * are not seen.
 */
@Composable
internal fun TextAutoSize(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign? = null,
    style: TextStyle = TextStyle.Default,
) {
    var textStyle by remember(text, style) { mutableStateOf(style) }
    var readyToDraw by remember(text, style) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (readyToDraw) drawContent() },
        maxLines = maxLines,
        softWrap = maxLines > 1,
        textAlign = textAlign,
        style = textStyle,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && textStyle.fontSize.isSp &&
                textStyle.fontSize.value * AutoSizeShrinkFactor >= MinAutoSizeFontSize.value
            ) {
                textStyle = textStyle.copy(fontSize = textStyle.fontSize * AutoSizeShrinkFactor)
            } else {
                readyToDraw = true
            }
        }
    )
}
