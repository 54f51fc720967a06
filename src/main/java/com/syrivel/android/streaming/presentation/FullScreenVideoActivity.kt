/*
 * Plays one video full screen inside Compose, with its settings taken from intent extras built by
 * newIntent. The ViewModel is created lazily from those extras and survives configuration changes.
 * onCreate may save and zero the media volume, sets the Compose content and hides the system bars.
 * onPause pauses playback, and onDestroy releases the player and puts back any saved volume.
 */
package com.syrivel.android.streaming.presentation

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.streaming.data.VideoProvider

class FullScreenVideoActivity : AppCompatActivity() {
    /**
     * Null means the volume was never changed, either because muting was off or because the volume
     * is fixed, so onDestroy then restores nothing.
     */
    private var previousMusicVolume: Int? = null
    /**
     * The factory runs only when viewModel is first read, which is during composition or in
     * onPause, so the extras are read at that moment.
     */
    private val viewModel by viewModels<VideoStreamViewModel> {
        viewModelFactory {
            initializer {
                // Throws NullPointerException if the intent has no URI extra, for example when the
                // activity is started without newIntent.
                val mediaUri: Uri = intent.getParcelableExtra(EXTRA_MEDIA_URI)!!
                // API 33 added a typed getter, and older APIs cast with as?, so an extra of the
                // wrong type becomes null and then fails at the !!.
                val mediaProvider: VideoProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(EXTRA_MEDIA_PROVIDER, VideoProvider::class.java)!!
                } else {
                    @Suppress("DEPRECATION")
                    (intent.getSerializableExtra(EXTRA_MEDIA_PROVIDER) as? VideoProvider)!!
                }
                val autoPlay: Boolean = intent.getBooleanExtra(EXTRA_OPTION_AUTO_PLAY, false)

                VideoStreamViewModel(mediaUri, mediaProvider, autoPlay)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars, which matches the transparent bar color
        // set below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val audioManager: AudioManager = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
        val isVideoMuted: Boolean = intent.getBooleanExtra(EXTRA_OPTION_MUTED, false)

        // Muted playback is achieved by turning the device's media volume down to zero.
        if (isVideoMuted && !audioManager.isVolumeFixed) {
            // This lowers the device-wide STREAM_MUSIC volume, not only this player's, and shows
            // the system volume slider. The previous volume is put back when the activity is destroyed.
            previousMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                0,
                AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            )
        }

        setContent {
            CommunityTheme {
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful composition, so transparent bars with
                // light icons are applied again after each recomposition.
                SideEffect {
                    systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = false)
                }
                FullScreenVideoContent(viewModel)
            }
        }

        // On API 30 and later, bars hidden this way reappear briefly when the user swipes. If
        // insetsController is null, the bars stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let {
                it.hide(WindowInsets.Type.systemBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onPause() {
        // Pausing before super stops playback whenever the activity leaves the foreground.
        viewModel.pauseMedia()
        super.onPause()
    }

    override fun onDestroy() {
        viewModel.releasePlayer()
        previousMusicVolume?.let {
            val audioManager: AudioManager = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
            // Flags of 0 restore the volume without showing the volume slider. Clearing the field
            // afterwards turns any later restore into a no-op.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
            previousMusicVolume = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * These keys are private, so callers outside this class must use newIntent to supply
         * matching extras.
         */
        private const val EXTRA_MEDIA_URI: String = "media_uri"
        private const val EXTRA_MEDIA_PROVIDER: String = "media_provider"
        private const val EXTRA_OPTION_AUTO_PLAY: String = "auto_play"
        private const val EXTRA_OPTION_MUTED: String = "muted"

        fun newIntent(context: Context, mediaUri: Uri, mediaProvider: VideoProvider, autoPlay: Boolean, muted: Boolean): Intent {
            return Intent(context, FullScreenVideoActivity::class.java).apply {
                putExtras(bundleOf(EXTRA_MEDIA_URI to mediaUri, EXTRA_MEDIA_PROVIDER to mediaProvider, EXTRA_OPTION_AUTO_PLAY to autoPlay, EXTRA_OPTION_MUTED to muted))
                // NEW_TASK allows the activity to be started from a non-activity Context, such as
                // the application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
