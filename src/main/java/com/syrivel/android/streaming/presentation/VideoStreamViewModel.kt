/*
 * Turns a media URI into a playable stream URL through a provider-specific repository and drives
 * one ExoPlayer with it, exposing playback state as StateFlows. Each Success from the repository
 * is loaded into the player if one exists, and getExoPlayer loads the current Success into any
 * player it builds, so the URL and the player may arrive in either order. A player listener copies
 * duration, buffer, live and playing flags into flows. While non-live media plays, a one-second
 * loop copies the position. releasePlayer saves that position so the next player resumes there.
 */
package com.syrivel.android.streaming.presentation

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.syrivel.android.streaming.data.VideoProvider
import com.syrivel.android.streaming.data.VideoProviderRepository
import com.syrivel.android.streaming.data.vimeo.DirectRepository
import com.syrivel.android.streaming.data.vimeo.VimeoRepository
import com.syrivel.common.result.Result
import com.syrivel.common.result.asResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class VideoStreamViewModel(mediaUrl: Uri, provider: VideoProvider, private val autoPlay: Boolean) :
    ViewModel() {

    /**
     * The when has no else branch, so it must name every VideoProvider value; a new provider needs
     * a branch here.
     */
    private val repository: VideoProviderRepository = when (provider) {
        VideoProvider.Vimeo -> VimeoRepository()
        VideoProvider.Direct -> DirectRepository()
    }

    private val _uiState: MutableStateFlow<VideoStreamUiState> =
        MutableStateFlow(VideoStreamUiState.Loading)

    private var exoPlayer: ExoPlayer? = null
    /**
     * Outlives releasePlayer, so a rebuilt player seeks back to where the old one stopped; it is 0
     * for the first load.
     */
    private var playbackPosition: Long = 0L
    private val _isPlaying = MutableStateFlow(false)
    /**
     * Stays null until the listener first runs, which keeps polling off, because the combine below
     * requires exactly false.
     */
    private val _isLive = MutableStateFlow<Boolean?>(null)

    private val _totalDuration = MutableStateFlow(0L)
    private val _currentTime = MutableStateFlow(0L)
    private val _bufferPercentage = MutableStateFlow(0)

    private var playerDataPollingJob: Job? = null

    private val exoPlayerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)

            // An unknown duration comes back negative (C.TIME_UNSET), so it shows as 0.
            _totalDuration.update { player.duration.coerceAtLeast(0L) }
            _bufferPercentage.update { player.bufferedPercentage.coerceAtLeast(0) }
            _isLive.update { player.isCurrentMediaItemLive }
            _isPlaying.update { player.isPlaying }
        }
    }

    // UI STATES
    val uiState: StateFlow<VideoStreamUiState> = _uiState.asStateFlow()

    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()
    val isLive: StateFlow<Boolean?> = _isLive.asStateFlow()

    val totalDuration: StateFlow<Long> = _totalDuration.asStateFlow()
    val currentTime: StateFlow<Long> = _currentTime.asStateFlow()
    val bufferPercentage: StateFlow<Int> = _bufferPercentage.asStateFlow()

    init {
        viewModelScope.launch {
            // Each Success loads its URL into the current player; if no player exists yet,
            // getExoPlayer loads it into the player it makes.
            _uiState.filterIsInstance<VideoStreamUiState.Success>().collect { success ->
                exoPlayer?.let { player -> loadMedia(player, success) }
            }
        }

        viewModelScope.launch {
            repository.getHlsUrl(mediaUrl).asResult().collect { result ->
                when (result) {
                    is Result.Loading -> _uiState.update { VideoStreamUiState.Loading }
                    is Result.Success -> _uiState.update {
                        VideoStreamUiState.Success(result.data)
                    }

                    is Result.Error -> {
                        Timber.e(result.exception)
                        _uiState.update { VideoStreamUiState.Error("Error") }
                    }
                }
            }
        }

        viewModelScope.launch {
            // Polling runs only while playing media that is known not to be live.
            combine(_isPlaying, _isLive) { isPlaying, isLive ->
                isPlaying && isLive == false
            }.collect { shouldRun ->
                if (shouldRun) {
                    // Waiting for the old loop to stop means two loops never write currentTime at
                    // the same time.
                    playerDataPollingJob?.takeIf { it.isActive }?.cancelAndJoin()
                    playerDataPollingJob = createPlayerPollingJob()
                } else {
                    // The stopped job stays referenced, and the next true starts a fresh loop.
                    playerDataPollingJob?.cancel()
                }
            }
        }

    }

    /**
     * Replaces the playlist with this single URL, and autoPlay decides whether playback starts by
     * itself once prepared.
     */
    private fun loadMedia(player: ExoPlayer, success: VideoStreamUiState.Success) {
        if (player.isPlaying) {
            player.stop()
        }
        player.clearMediaItems()
        Timber.d("Update media: ${success.mediaUrl}")
        player.addMediaItem(MediaItem.fromUri(success.mediaUrl))
        player.playWhenReady = autoPlay
        // Seeking before prepare sets the start point, e.g. 42000 after a release at 42 s resumes
        // at 42 s.
        player.seekTo(playbackPosition)
        player.prepare()
    }

    private fun createPlayerPollingJob() = viewModelScope.launch {
        // One second is 1000 ms between position reads.
        val pollingInterval = 1L.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        Timber.d("Update")
        while (true) {
            _currentTime.update { exoPlayer?.currentPosition ?: 0L }
            delay(pollingInterval)
        }
    }

    /**
     * The true passed with the audio attributes lets ExoPlayer manage audio focus itself.
     */
    fun getExoPlayer(context: Context): ExoPlayer {
        return exoPlayer ?: ExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(),
                true
            )
            .build()
            .also { player ->
                player.addListener(exoPlayerListener)
                // Stored before loadMedia, so the Success collector and later calls reach this
                // same player.
                this.exoPlayer = player
                (_uiState.value as? VideoStreamUiState.Success)?.let { loadMedia(player, it) }
            }
    }

    fun playMedia() {
        exoPlayer?.play()
        // For a live stream, resuming jumps to the default position rather than the paused spot.
        if (_isLive.value == true) {
            exoPlayer?.run {
                seekToDefaultPosition()
            }
        }
    }

    fun pauseMedia() {
        exoPlayer?.pause()
    }

    /**
     * The position is read before release because it cannot be read afterward; clearing the field
     * lets getExoPlayer build a new player.
     */
    fun releasePlayer() {
        playerDataPollingJob?.cancel()
        exoPlayer?.let {
            playbackPosition = it.currentPosition
            it.release()
        }
        exoPlayer = null
    }

    fun onSeek(timeMs: Float) {
        // The float is truncated, e.g. 1234.9f seeks to 1234 ms.
        exoPlayer?.seekTo(timeMs.toLong())
    }
}
