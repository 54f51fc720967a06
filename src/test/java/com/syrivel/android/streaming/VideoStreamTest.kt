package com.syrivel.android.streaming

import android.app.Activity
import android.media.AudioManager
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.platform.app.InstrumentationRegistry
import com.syrivel.android.smartaction.processUriForSmartAction
import com.syrivel.android.streaming.presentation.FullScreenVideoActivity
import com.syrivel.android.streaming.presentation.VideoStreamViewModel
import com.syrivel.app.AppRunner
import com.syrivel.app.ScreenTexts
import com.syrivel.app.waitFor
import com.syrivel.container.BackendAppTest
import com.syrivel.stubs.backend.MediaServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The openVideo link on the home starts the full-screen player on the backend's stream: a direct
 * provider's file as given (muted, play/pause), and a Vimeo video's HLS URL of its configuration's
 * default CDN (the configuration from the edition's base_url_vimeo, the local backend).
 */
class VideoStreamTest : BackendAppTest() {

    @Test
    fun openVideoPlaysTheBackendsStreamOfEachProvider() {
        backend.media.addVideo("1001", "Opening keynote", MediaServices.EMPTY_MP4)
        val audio = app.getSystemService(AudioManager::class.java)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        val home = AppRunner(app).run().last()

        val file = "${backend.baseUrl()}/video/1001/file"
        val (direct, player) = open(home, "demo://openVideo?url=$file&provider=direct&autoplay=false&muted=true")
        assertEquals(listOf(file, false), listOf(player.currentMediaItem!!.localConfiguration!!.uri.toString(), player.playWhenReady))
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // the controls' play button plays; leaving the screen pauses
        ScreenTexts.tapIcon(direct, 0)
        assertEquals(true, player.playWhenReady)
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(direct)
        assertEquals(false, player.playWhenReady)

        val (_, vimeo) = open(home, "demo://openVideo?url=https://vimeo.com/1001&provider=vimeo&autoplay=true")
        assertEquals(listOf(backend.media.streamUrl("1001", "fastly_skyfire"), true),
            listOf(vimeo.currentMediaItem!!.localConfiguration!!.uri.toString(), vimeo.playWhenReady))
    }

    /** Runs [link] on [home]; returns the player screen it started and its player, once it holds a media item. */
    private fun open(home: Activity, link: String): Pair<Activity, ExoPlayer> {
        while (shadowOf(app).nextStartedActivity != null) continue
        processUriForSmartAction(home, Uri.parse(link))
        val screen = AppRunner(app).run(start = waitFor { shadowOf(app).nextStartedActivity }).last()
        assertEquals(FullScreenVideoActivity::class.java, screen.javaClass)
        // the screen's view model (its private viewModels property) and the player it gave the screen
        val viewModel = FullScreenVideoActivity::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(screen) as VideoStreamViewModel
        val player = viewModel.getExoPlayer(screen)
        waitFor(10) { player.currentMediaItem }
        return screen to player
    }
}
