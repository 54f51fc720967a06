/*
 * Shows an error message in a full-width light red strip, with an optional text button beside it.
 * It also offers a version that slides the strip down from above when shown and back up when
 * hidden. The animated overload wraps the static one in AnimatedVisibility and passes its
 * modifier, message, button text and callback through unchanged. Both slide directions share the
 * private duration, height and easing constants at the end of the file. A preview renders the
 * static form inside CommunityTheme.
 */
package com.syrivel.android.design.community.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme

/**
 * When visible flips, the content slides over 150 ms with linear easing, both on enter and on
 * exit.
 */
@Composable
fun ErrorBanner(
    visible: Boolean,
    modifier: Modifier = Modifier,
    message: String,
    buttonText: String? = null,
    onButtonClick: () -> Unit = {}
) {
    // Density is read here so the dp height can be turned into pixels inside the offset lambdas.
    val density = LocalDensity.current
    // Both offsets are negative, so the banner enters from above and leaves upward. The distance
    // comes from the fixed 48.dp constant, not from the banner's measured height.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            animationSpec = tween(
                durationMillis = ErrorBannerAnimationDuration,
                easing = ErrorBannerAnimationEasing
            ),
            initialOffsetY = { -density.run { ErrorBannerHeight.roundToPx() } }
        ),
        exit = slideOutVertically(
            animationSpec = tween(
                durationMillis = ErrorBannerAnimationDuration,
                easing = ErrorBannerAnimationEasing
            ),
            targetOffsetY = { -density.run { ErrorBannerHeight.roundToPx() } }
        )
    ) {
        ErrorBanner(
            modifier = modifier,
            message = message,
            buttonText = buttonText,
            onButtonClick = onButtonClick
        )
    }
}

/**
 * Static overload with no animation, also used as the content of the animated one.
 */
@Composable
fun ErrorBanner(
    modifier: Modifier = Modifier,
    message: String,
    buttonText: String? = null,
    onButtonClick: () -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxWidth()
            .background(color = Community.Colors.lightRed),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the message all the width the button leaves, which pushes the
            // button to the end of the row.
            Text(
                message,
                modifier = Modifier.padding(vertical = 16.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                color = Community.Colors.primaryRed,
                style = Community.Type.Styles.label2
            )
            // A null or empty buttonText both hide the button, and then onButtonClick is never
            // called.
            if (!buttonText.isNullOrEmpty()) {
                TextButton(
                    onClick = onButtonClick,
                    modifier = Modifier.padding(end = 8.dp),
                    colors = ButtonDefaults.textButtonColors(contentColor = Community.Colors.primaryRed)
                ) {
                    Text(
                        buttonText,
                        style = Community.Type.Styles.label2.copy(
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }
    }
}

@Preview(showBackground = false, name = "Error Banner")
@Composable
private fun ErrorBannerPreview() {
    CommunityTheme {
        ErrorBanner(
            message = "Poor Internet Connection",
            buttonText = "Retry")
    }
}

private const val ErrorBannerAnimationDuration = 150
/**
 * Used only as the slide distance. The banner's own size comes from its padding and text.
 */
private val ErrorBannerHeight = 48.dp
private val ErrorBannerAnimationEasing = LinearEasing
