/*
 * Fetches edition content over HTTP and stores it on local disk. downloadFile makes a blocking
 * OkHttp call, streams the body into a file named after the last URL segment, and returns the size
 * of that file. downloadEditionThumbnail asks Glide to resolve the URL to a cached file, then
 * copies it to the destination from an IO-side callback. The injected context is used only for the
 * Glide request.
 */
package com.syrivel.editionsmanager.data.remote

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syrivel.common.util.CoroutineHelper
import com.syrivel.network.EmptyBodyException
import com.syrivel.network.ServiceException
import com.syrivel.network.getLegacyHttpClient
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okio.buffer
import okio.sink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EditionRemoteDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KoinComponent {

    private val context: Context by inject()

    fun downloadFile(url: String, destination: String): Int {
        // The name is whatever follows the last slash, so "a/b/c.png" gives "c.png"; with no
        // slash, lastIndexOf returns -1 and the whole URL is kept.
        val imageFileName = url.substring(url.lastIndexOf('/') + 1)
        val file = File(destination, imageFileName)
        val client = getLegacyHttpClient()
        val request = Request.Builder().url(url).build()
        // execute is synchronous, so the calling thread waits here until the response arrives.
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            // Closing before the throw releases the connection, since nothing else will consume
            // this response.
            response.close()
            throw ServiceException(response.message)
        }
        // A missing body raises EmptyBodyException; otherwise the whole source is written out, and
        // use closes the file sink.
        response.body?.source()?.run {
            file.sink().buffer()
                .use {
                    it.writeAll(this)
                }
        } ?: throw EmptyBodyException()
        // The count comes from reading back the written file, not from any response header.
        return file.readBytes().size
    }

    suspend fun downloadEditionThumbnail(url: String, destination: String) =
        withContext(ioDispatcher) {
            val imageFileName = url.substring(url.lastIndexOf('/') + 1)
            // The Glide load is asynchronous, so the copy in onResourceReady can finish after this
            // function has returned.
            Glide.with(context)
                .asFile()
                .load(url)
                .into(object : CustomTarget<File?>() {
                    override fun onResourceReady(
                        resource: File,
                        transition: Transition<in File?>?
                    ) {
                        // Copy Glide's cached file to the destination off the main thread
                        CoroutineHelper.ioSafe {
                            FileOutputStream(destination + imageFileName).use {
                                it.write(resource.readBytes())
                            }
                        }
                    }

                    // This target holds no reference to the resource, so clearing leaves nothing
                    // to release.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
}
