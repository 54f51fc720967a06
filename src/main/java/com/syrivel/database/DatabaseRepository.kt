/*
 * Keeps one shared DataProvider, keyed by the string "name.version", and builds it with the
 * Context held by Koin. get reuses the cached instance while the key matches. delete removes a
 * database file and clears the key, so the next get builds a new provider. copyDatabase moves the
 * first file found in a folder to a destination path.
 */
package com.syrivel.database

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import timber.log.Timber

object DatabaseRepository : KoinComponent {
    private lateinit var dataProvider: DataProvider
    private var configuration: String? = null

    suspend fun get(name: String, version: Int) =
        withContext(Dispatchers.IO) {
            // For example, get("geo", 3) twice returns one instance, while get("geo", 4) then
            // replaces it.
            if ("$name.$version" != configuration) {
                dataProvider = DataProvider(getKoin().get(), name, version)
                configuration = "$name.$version"
            }

            dataProvider
        }

    @Throws(Exception::class)
    fun copyDatabase(databasePath: String, destinationPath: String) {
        try {
            val dirContent = File(databasePath).list()
            if (dirContent != null && dirContent.isNotEmpty()) {
                // Only the first entry from list() is used, and File.list gives no fixed order.
                val originFilePathName = databasePath + File.separator + dirContent[0]
                // Create the destination folder
                val destinationFile = File(destinationPath)
                destinationFile.parentFile?.mkdir()

                // Copy the file to the destination
                File(originFilePathName).copyTo(destinationFile, true)
                // Deleting the source makes this a move, so a second call on the same folder
                // copies nothing if no other file remains.
                if (File(originFilePathName).exists()) {
                    File(originFilePathName).delete()
                }
            }
        } catch (io: IOException) {
            // Only IOException is logged here before being rethrown; other exceptions pass through
            // unlogged.
            Timber.e(io, "ERROR while copying file [%s] to device", databasePath)
            throw io
        }
    }

    suspend fun delete(name: String, locale: Locale) =
        withContext(Dispatchers.IO) {
            // With "geo" and Locale.FRANCE, the file deleted is "geo.fr_FR.sqlite".
            getKoin().get<Context>().deleteDatabase("$name.$locale.sqlite")

            configuration = null
        }
}
