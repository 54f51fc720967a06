/*
 * Creates a per-installation ID once, stores it in a file named INSTALLATION in the app's files
 * directory, and caches it in memory. getId writes the file only when it is absent, then reads it
 * back, so later launches get the stored value.
 */
package com.syrivel.common.util

import android.content.Context
import android.provider.Settings
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object InstallationUtils : KoinComponent {
    private var installationId: String? = null

    fun getId(): String? {
        // A cached value returns at once; otherwise the calling thread blocks for the
        // IO-dispatcher file work. Exceptions are only logged, so a failed first call returns
        // null.
        return installationId ?: runBlocking(Dispatchers.IO) {
            val file = File(get<Context>().filesDir, "INSTALLATION")
            try {
                if (!file.exists()) {
                    write(file, getUniqueId())
                }
                installationId = read(file)
            } catch (e: Exception) {
                Timber.e(e)
            }
            installationId
        }
    }

    /**
     * Falls back to a random UUID when the settings lookup or hashMD5withLength yields null.
     */
    private fun getUniqueId(): String {
        Settings.System.getString(get<Context>().contentResolver, Settings.Secure.ANDROID_ID)
            ?.hashMD5withLength()
            ?.let {
                return it
            }
        return UUID.randomUUID().toString()
    }

    private fun read(installationFile: File): String {
        return runBlocking(Dispatchers.IO) {
            RandomAccessFile(installationFile, "r").use { f ->
                val bytes = ByteArray(f.length().toInt())
                f.readFully(bytes)
                return@runBlocking bytes.toString(Charsets.UTF_8)
            }
        }
    }

    private fun write(installationFile: File, uid: String) {
        FileOutputStream(installationFile).use { out ->
            out.write(uid.toByteArray(Charsets.UTF_8))
        }
    }
}
