/*
 * Creates folders on the IO dispatcher and suspends callers until the work ends. The first method
 * keeps existing contents, while the second wipes any existing folder and starts it fresh.
 */
package com.syrivel.editionsmanager.data.local

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Class to manipulate the local storage folders
 */
class LocalStorageManager {
    /**
     * Launches the folder creation on the IO dispatcher and joins it, so the caller resumes only
     * after mkdirs has been attempted; the same path string is returned on every branch.
     */
    suspend fun createDirectoryForEdition(path: String): String {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                val directory = File(path)
                if (!directory.exists()) {
                    directory.mkdirs()
                }
            }.join()
            return path
        } catch (e: SecurityException) {
            Timber.e(e)
        }
        return path
    }

    /**
     * Clears any existing folder at the path before recreating it, so the result is an empty
     * folder; the result is true whatever mkdirs reports.
     */
    suspend fun createEmptyDirectory(path: String): Boolean =
        withContext(Dispatchers.IO) {
            val downloadTempEditionFolder = File(path)

            // The isDirectory check skips deletion when nothing exists at the path or when a plain
            // file sits there.
            if (downloadTempEditionFolder.isDirectory) {
                downloadTempEditionFolder.deleteRecursively()
            }
            downloadTempEditionFolder.mkdirs()
            true
        }
}
