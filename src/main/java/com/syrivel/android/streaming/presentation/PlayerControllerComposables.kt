/*
 * Draws a video player overlay in which a tap anywhere shows or hides a dimmed control layer
 * holding a centred play/pause button and, for non-live content, a time label over a seek slider
 * stacked on a buffer bar. Live content instead gets a badge that stays on screen whether or not
 * the controls are shown. The playback position is pulled through a lambda; while the seek slider
 * is being dragged, the shown position switches to a locally held seek value. The caller is told
 * Seeking when a drag starts and Done(value) when it ends. A preview drives the overlay with a
 * one-second simulated clock.
 */
package com.syrivel.android.streaming.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.streaming.R
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Alpha of the full-screen black layer drawn behind the controls while they are visible.
 */
private const val CONTROLLER_BACKGROUND_ALPHA = 0.35f
/**
 * Shared alpha for the small backdrops: the play button circle, the time label and the live badge.
 */
private const val UI_ELEMENTS_BACKGROUND_ALPHA = 0.3f

/**
 * The isLive parameter is three-state: true shows the live badge, false shows the seek bar, and
 * null shows neither. Positions and totalDuration share one unit, because the seek slider's range
 * is built directly from totalDuration.
 */
@Composable
fun PlayerController(
    isPlaying: Boolean,
    isLive: Boolean?,
    totalDuration: Long,
    currentTime: () -> Long,
    bufferPercentage: Int,
    onTogglePlayPause: () -> Unit,
    onSeekStateChanged: (SeekState) -> Unit,
    modifier: Modifier = Modifier
) {
    // The controls start out visible, and each tap on the outer Box flips this flag.
    var isControllerVisible by remember { mutableStateOf(true) }

    // Seekbar related
    val seekInteractionSource = remember { MutableInteractionSource() }
    // This is true only while a drag interaction on the seek slider is active. Value changes made
    // without a drag still update seekValue, but they never switch the display or trigger a
    // Seeking or Done report.
    val isSeeking by seekInteractionSource.collectIsDraggedAsState()
    // Holds the last slider value, on the same scale as totalDuration. It is not reset after a
    // drag, so Done always carries the final dragged position.
    var seekValue by remember { mutableStateOf(0f) }
    // Set at drag start, so a Done is reported only after a drag has begun.
    var wasSeeking by remember { mutableStateOf(false) }
    // The shown position is chosen here, and it recomputes whenever isSeeking, seekValue or any
    // state read inside currentTime() changes. For example, while a drag is held at 120000f, the
    // label shows 120000 even though playback keeps advancing.
    val current by remember {
        derivedStateOf {
            if (isSeeking) seekValue.toLong() else currentTime()
        }
    }

    // Restarts on every change of isSeeking. On first composition both flags are false, so nothing
    // is reported. When a drag starts, wasSeeking becomes true and Seeking is sent. When the drag
    // ends, wasSeeking is cleared and Done(seekValue) is sent.
    LaunchedEffect(isSeeking) {
        if (!isSeeking && !wasSeeking) return@LaunchedEffect
        wasSeeking = isSeeking
        val seekState = if (isSeeking) SeekState.Seeking else SeekState.Done(seekValue)
        onSeekStateChanged(seekState)
    }

    // The tap that toggles visibility has no ripple. Taps on the play button are handled by its
    // own clickable.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                indication = null,
                interactionSource = MutableInteractionSource(),
                onClick = { isControllerVisible = !isControllerVisible }
            )
    ) {
        // Hiding the controls fades out the dim layer, the button and the seek bar together.
        AnimatedVisibility(
            visible = isControllerVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = CONTROLLER_BACKGROUND_ALPHA))
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    // Shows pause while playing and play while paused. The unbounded 24.dp white
                    // ripple spreads beyond the circular backdrop.
                    Icon(
                        painter = painterResource(
                            id = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play_arrow
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = ripple(
                                    bounded = false,
                                    radius = 24.dp,
                                    color = Color.White
                                ),
                                onClick = onTogglePlayPause
                            )
                            .background(
                                color = Color.Black.copy(alpha = UI_ELEMENTS_BACKGROUND_ALPHA),
                                shape = CircleShape
                            ),
                        tint = Color.White
                    )
                }

                // An explicit false check, so a null isLive leaves the seek bar out.
                if (isLive == false) {
                    SeekBar(
                        currentValue = current,
                        totalDuration = totalDuration,
                        bufferPercentage = bufferPercentage,
                        onSeekChanged = {
                            seekValue = it
                        },
                        seekInteractionSource = seekInteractionSource,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp)
                    )
                }
            }
        }
        // Placed outside AnimatedVisibility, so the badge stays visible when the controls are
        // hidden.
        if (isLive == true) {
            LiveStreamIndicator(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp)
            )
        }
    }
}

@Composable
private fun SeekBar(
    currentValue: Long,
    totalDuration: Long,
    bufferPercentage: Int,
    seekInteractionSource: MutableInteractionSource,
    onSeekChanged: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Renders as "current / total", with both values formatted the same way.
        Text(
            text = "${currentValue.formatTimeString()} / ${totalDuration.formatTimeString()}",
            modifier = Modifier
                .background(
                    Color.Black.copy(alpha = UI_ELEMENTS_BACKGROUND_ALPHA),
                    RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 8.dp),
            color = Color.White,
            style = Community.Type.Styles.label3
        )

        // Both sliders are aligned to BottomCenter so their tracks overlap. The disabled buffer
        // slider runs from 0 to 100 with a transparent thumb, leaving only its active track as the
        // buffer fill; a bufferPercentage of 50 fills half the width. The seek slider's
        // transparent inactive track lets that fill show through.
        Box {
            // Buffer progress, drawn below the seek slider.
            Slider(
                value = bufferPercentage.toFloat(),
                onValueChange = {},
                modifier = Modifier.align(Alignment.BottomCenter),
                enabled = false,
                valueRange = 0F..100F,
                colors = SliderDefaults.colors(
                    disabledThumbColor = Color.Transparent,
                    disabledActiveTrackColor = Community.Colors.lightBlue
                )
            )

            // Indicator on top.
            Slider(
                value = currentValue.toFloat(),
                onValueChange = onSeekChanged,
                modifier = Modifier.align(Alignment.BottomCenter),
                valueRange = 0F..totalDuration.toFloat(),
                interactionSource = seekInteractionSource,
                colors = SliderDefaults.colors(
                    inactiveTrackColor = Color.Transparent
                )
            )
        }
    }
}

/**
 * A translucent rounded badge showing the live string resource.
 */
@Composable
private fun LiveStreamIndicator(
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        color = Color.Black.copy(alpha = UI_ELEMENTS_BACKGROUND_ALPHA)
    ) {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(8.dp, 4.dp)
        ) {
            Text(
                text = stringResource(id = R.string.live),
                color = Color.White,
                style = Community.Type.Styles.label3
            )
        }
    }
}

/**
 * Rendered once for each value supplied by LivePreviewParameterProvider.
 */
@Preview
@Composable
private fun ControllerPreview(
    @PreviewParameter(LivePreviewParameterProvider::class) isLive: Boolean
) {
    CommunityTheme {
        var isPlaying by remember { mutableStateOf(false) }
        // The preview starts at 1,800,000 ms, which is 30 minutes in.
        var currentTime by remember { mutableStateOf(1_800_000L) }
        var isSeeking by remember { mutableStateOf(false) }
        // Total length is 9,030,000 ms, which is 2 h 30 min 30 s.
        val totalDuration = 9_030_000L

        // Adds 1000 ms every second, pausing while a drag is in progress. The loop ends once
        // currentTime passes totalDuration, and it advances regardless of isPlaying.
        LaunchedEffect(null) {
            while (currentTime <= totalDuration) {
                if (!isSeeking) {
                    currentTime += 1.seconds.inWholeMilliseconds
                }
                delay(1.seconds.inWholeMilliseconds)
            }
        }

        PlayerController(
            isPlaying = isPlaying,
            isLive = isLive,
            totalDuration = totalDuration,
            currentTime = { currentTime },
            bufferPercentage = 50,
            onTogglePlayPause = {
                isPlaying = !isPlaying
            },
            onSeekStateChanged = { seekState ->
                if (seekState is SeekState.Done) {
                    // Jumps the simulated clock to the released position; a drag released at
                    // 4,500,000f sets it to 4,500,000 ms.
                    currentTime = seekState.value.toLong()
                }
                isSeeking = seekState is SeekState.Seeking
            }
        )
    }
}
