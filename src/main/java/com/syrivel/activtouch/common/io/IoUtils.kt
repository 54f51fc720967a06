/*
 * Small stream helpers: reading and closing swallow their failures, while copy lets an IOException
 * through to the caller.
 */
package com.syrivel.activtouch.common.io

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import timber.log.Timber

object IoUtils {

    fun inputStreamToBytes(stream: InputStream): ByteArray = try {
        stream.readBytes()
    } catch (e: IOException) {
        // A read error yields an empty array, which looks the same as an empty stream.
        ByteArray(0)
    }

    fun closeQuietly(stream: Closeable?) {
        try {
            stream?.close()
        } catch (e: Exception) {
            Timber.e("Failed to close stream")
        }
    }

    @Throws(IOException::class)
    fun copy(input: InputStream, output: OutputStream) {
        input.copyTo(output)
    }
}
