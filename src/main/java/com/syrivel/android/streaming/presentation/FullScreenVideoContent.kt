/*
 * Shows a full-screen video screen driven by the view model. A Media3 PlayerView is bound to the
 * view model's player, with a custom control overlay, an error snackbar and a loading spinner
 * stacked in one Box. Each state flow is collected into Compose state, so every emission triggers
 * recomposition. User actions go back to the view model as pause, play and seek calls. Later Box
 * children draw over earlier ones, so the video stays underneath.
 */
package com.syrivel.android.streaming.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView

@Composable
fun FullScreenVideoContent(
    viewModel: VideoStreamViewModel,
    modifier: Modifier = Modifier
) {

    val uiState by viewModel.uiState.collectAsState()

    // Any uiState other than Error gives an empty string, and an empty string keeps the snackbar
    // hidden.
    val error by remember {
        derivedStateOf {
            (uiState as? VideoStreamUiState.Error)?.errorMessage.orEmpty()
        }
    }

    val context = LocalContext.current

    // Keyed on viewModel, so the player is fetched once per view model instead of on every
    // recomposition.
    val player = remember(viewModel) {
        mutableStateOf(viewModel.getExoPlayer(context))
    }

    val isPlaying by viewModel.isPlaying.collectAsState()
    val isLive by viewModel.isLive.collectAsState()

    val totalDuration by viewModel.totalDuration.collectAsState()
    val currentTime by viewModel.currentTime.collectAsState()
    val bufferPercentage by viewModel.bufferPercentage.collectAsState()

    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The factory runs once per view instance, so the player set here stays bound to that
        // view.
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    this.player = player.value
                    // The built-in controls are off because PlayerController draws its own
                    // overlay.
                    useController = false
                    hideController()
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        )

        PlayerController(
            isPlaying,
            isLive,
            totalDuration,
            currentTime = { currentTime },
            bufferPercentage,
            onTogglePlayPause = {
                if (isPlaying) {
                    viewModel.pauseMedia()
                } else {
                    viewModel.playMedia()
                }
            },
            onSeekStateChanged = { seekState ->
                if (seekState is SeekState.Done) {
                    viewModel.onSeek(seekState.value)
                }
            }
        )

        AnimatedVisibility(
            visible = error.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Pinned to the top-start corner and padded past the top system bar so the message is
            // not drawn beneath it.
            Snackbar(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .windowInsetsPadding(
                        WindowInsets.systemBars.only(WindowInsetsSides.Top)
                    ),
            ) {
                Text(error)
            }
        }

        // Shown only while uiState is Loading, centred over the video.
        AnimatedVisibility(
            visible = uiState is VideoStreamUiState.Loading,
            modifier = Modifier.align(
                Alignment.Center
            )
        ) {
            CircularProgressIndicator()
        }
    }
}
