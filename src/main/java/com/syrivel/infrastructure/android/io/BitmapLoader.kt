/*
 * Decodes images into bitmaps from release-directory paths, absolute paths or raw resources,
 * returning null when decoding runs out of memory or a stream read fails. Each source uses a
 * two-pass decode. A bounds-only pass fills the image size into an options object.
 * applyResampleBitmapOptions then turns the same object into full-decode options whose pixel
 * format depends on that size. The Context used for raw resources is fetched from Koin on each
 * access.
 */
package com.syrivel.infrastructure.android.io

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.syrivel.editionsmanager.utils.PathHelper
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object BitmapLoader: KoinComponent {

    const val MAX_WIDTH_BY_HEIGHT = 22500 // 150x150 pixels

    private val context: Context
        get() = get()

    fun loadFromReleaseDirectory(path: String): Bitmap? =
        safeLoadBitmapFromFile(PathHelper.getFilePath(path))

    fun loadFromAbsolutePath(path: String): Bitmap? =
        safeLoadBitmapFromFile(path)

    fun loadFromRawResource(resId: Int): Bitmap? =
        context.resources.openRawResource(resId).use {
            safeLoadBitmapFromStream(it, resId.toString())
        }

    private fun safeLoadBitmapFromStream(
        inStream: InputStream,
        path: String
    ): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(inStream, null, options)
            // The bounds pass consumes the stream, so it is rewound before the pixel pass; an
            // IOException here ends with a null result.
            inStream.reset()
            bitmap = BitmapFactory.decodeStream(inStream, null, options.applyResampleBitmapOptions())
        } catch (e: IOException) {
            Timber.e(e, "Cannot create image [%s] from stream", path)
        } catch (e: OutOfMemoryError) {
            Timber.e(e, "No memory to create image from [%s]", path)
        }

        return bitmap
    }

    private fun safeLoadBitmapFromFile(
        path: String
    ): Bitmap? = runBlocking(Dispatchers.IO) {
        var bitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path.removePrefix("file://"), options)

            bitmap = BitmapFactory.decodeFile(path.removePrefix("file://"), options.applyResampleBitmapOptions())
        } catch (e: OutOfMemoryError) {
            Timber.e(e, "No memory to create image from [%s]", path)
        }

        bitmap
    }
}
