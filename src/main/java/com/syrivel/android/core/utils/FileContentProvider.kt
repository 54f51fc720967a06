/*
 * Opens a named file under the app driver path as a stream. Any failure is logged and a
 * NullInputStream is returned instead of throwing.
 */
package com.syrivel.android.core.utils

import com.syrivel.activtouch.common.io.NullInputStream
import com.syrivel.editionsmanager.utils.PathUtils
import timber.log.Timber
import java.io.FileInputStream
import java.io.InputStream

object FileContentProvider {

    fun getContent(name: String): InputStream {
        return try {
            FileInputStream(PathUtils.getAppDriverPath(name))
        } catch (e: Exception) {
            Timber.e(e)
            NullInputStream()
        }
    }
}
