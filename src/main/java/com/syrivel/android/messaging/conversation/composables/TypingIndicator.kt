/*
 * Draws a "someone is typing" row: three small dots that pulse in size, followed by the person's
 * first name and a sentence. `TypingIndicator` lays out the row and gives it a single content
 * description, so accessibility reads that label for the whole row. Each `TypingIndicatorCircle`
 * runs its own infinite animation, and only its start offset ties it to the other dots.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R

/**
 * Length in milliseconds of one half-cycle, shrink or grow. With `RepeatMode.Reverse`, a full
 * pulse takes 800 ms.
 */
private const val TypingIndicatorAnimationDuration = 400
/**
 * Fixed row height, public so code outside this file can use the same value.
 */
val TypingIndicatorHeight = 48.dp

@Composable
fun TypingIndicator(
    firstName: String,
    modifier: Modifier = Modifier
) {
    val labelStyle3 = Community.Type.Styles.label3.toSpanStyle()
    val typingIndicatorLabel = stringResource(R.string.conversation_typing_indicator)

    Row(
        modifier
            .height(TypingIndicatorHeight)
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .semantics { contentDescription = typingIndicatorLabel },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Offsets of 0, 200 and 400 ms against a 400 ms half-cycle put the third dot a full
        // half-cycle behind the first, so it grows while the first shrinks, making a wave.
        TypingIndicatorCircle()
        TypingIndicatorCircle(Modifier.padding(start = 4.dp), animationOffsetMillis = 200)
        TypingIndicatorCircle(Modifier.padding(start = 4.dp), animationOffsetMillis = 400)
        Text(
            text = buildAnnotatedString {
                withStyle(labelStyle3.copy(fontWeight = FontWeight.Medium)) {
                    append(firstName)
                }
                withStyle(labelStyle3) {
                    // The space separates the name from the sentence, which is a different string
                    // resource from the content-description label.
                    append(' ')
                    append(LocalContext.current.getString(R.string.conversation_typing_indicator_sentence))
                }
            },
            modifier = Modifier.padding(start = 8.dp),
            color = Community.Colors.label
        )
    }
}

@Composable
private fun TypingIndicatorCircle(
    modifier: Modifier = Modifier,
    animationOffsetMillis: Int = 0
) {
    // The transition is remembered per dot, so its animation continues across recompositions.
    val infiniteTransition = rememberInfiniteTransition()
    // Pulses the dot between 68.5% and full size, staggered by the start offset
    val indicatorSize by infiniteTransition.animateFloat(
        initialValue = 0.685f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = TypingIndicatorAnimationDuration),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(animationOffsetMillis)
        )
    )
    // The 4 dp size stays fixed while `graphicsLayer` scales only the drawing, so pulsing never
    // changes layout. At 0.685 scale the circle is about 2.74 dp wide.
    Canvas(modifier = modifier
        .size(4.dp)
        .graphicsLayer {
            scaleX = indicatorSize
            scaleY = indicatorSize
        },
        onDraw = {
            drawCircle(
                color = Community.Colors.label,
                center = Offset(size.width / 2, size.height / 2)
            )
        }
    )
}

@Preview
@Composable
private fun TypingIndicatorPreview() {
    // The preview wraps the row in the theme so the `Community` styles and colors resolve.
    CommunityTheme {
        TypingIndicator(
            firstName = "Alex"
        )
    }
}
