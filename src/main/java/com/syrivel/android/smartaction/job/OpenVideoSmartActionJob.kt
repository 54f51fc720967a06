package com.syrivel.android.smartaction.job

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.android.streaming.data.VideoProvider
import com.syrivel.android.streaming.presentation.FullScreenVideoActivity
import java.util.NoSuchElementException
import timber.log.Timber

/**
 * @param url The URL of the video to open.
 * @param autoPlay True if the media shall start playing immediately
 * @param muted True if playback audio shall be muted
 * @param provider Optional video provider. Must be a value from com.syrivel.android.streaming.data.VideoProvider
 */
class OpenVideoSmartActionJob(
    private val url: Uri,
    private val autoPlay: Boolean,
    private val muted: Boolean,
    private val provider: String?
) : SmartActionJob {

    companion object {
        private val DEFAULT_PROVIDER = VideoProvider.Vimeo

        /**
         * @param params SmartActionJob parameter string. It contains a reference to a vimeo video, formatted like this:
         *               url=https://vimeo.com/21694890
         *
         * This function simply wraps the OpenVideoSmartActionJob constructor, in order
         * to turn it into something SmartActionFactory can understand.
         */
        fun newInstance(params: String): OpenVideoSmartActionJob {
            FirebaseCrashlytics.getInstance().log("OpenVideo: params=${params.substringAfter('?')}")
            val url = params.substringAfter("url=").substringBefore('&')
            return OpenVideoSmartActionJob(
                Uri.parse(url),
                params.substringAfter("autoplay=").substringBefore('&').toBoolean(),
                params.substringAfter("muted=").substringBefore('&').toBoolean(),
                params.substringAfter("provider=", "").substringBefore('&')
            )
        }
    }

    override fun execute(context: Context, extras: Bundle) {
        val provider: VideoProvider = provider?.takeIf { it.isNotEmpty() }?.let { p ->
            try {
                VideoProvider.from(p)
            } catch (e: NoSuchElementException) {
                Timber.w(e, "Unrecognized video provider \"$p\", defaulting to $DEFAULT_PROVIDER.")
                null
            }
        } ?: DEFAULT_PROVIDER

        context.startActivity(FullScreenVideoActivity.newIntent(context, url, provider, autoPlay, muted))
    }

    override fun toString(): String =
        "OpenVideoSmartActionJob(url=$url, autoPlay=$autoPlay, muted=$muted, provider=$provider)"
}
