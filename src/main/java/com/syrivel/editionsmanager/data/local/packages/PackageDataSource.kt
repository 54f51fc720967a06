/*
 * Extracts a zip stream into a directory on a background dispatcher, rejecting entries whose
 * canonical path leaves the target, creating folders as needed and copying each entry through one
 * shared buffer. Entries with the "template" extension are read fully into memory and rewritten by
 * regex so that XSL imports, main.css links and "[image]" placeholders point at the extraction
 * folder or a string-resource path. processFilesToDelete separately reads a JSON manifest and
 * deletes each file it lists. The Context for the string resource is injected by Koin.
 */
package com.syrivel.editionsmanager.data.local.packages

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.editionsmanager.R
import com.syrivel.editionsmanager.utils.PathHelper
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * unzip switches to ioDispatcher, which defaults to Dispatchers.IO.
 */
class PackageDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) :
    KoinComponent {

    /**
     * Returns success with the absolute path of directory, or failure wrapping the first
     * IOException; files already written before the failure stay on disk.
     */
    suspend fun unzip(stream: InputStream, directory: File): Result<String> {
        return withContext(ioDispatcher) {
            try {
                ZipInputStream(BufferedInputStream(stream)).use { zipInputStream ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    // Resolved once so that every entry is compared against a path with symlinks
                    // and ".." already resolved.
                    val canonicalDirectory = directory.canonicalFile

                    // The sequence ends when nextEntry returns null at the end of the archive.
                    generateSequence { zipInputStream.nextEntry }.forEach { zipEntry ->

                        val newFile = File(directory, zipEntry.name)
                        // An entry named "../x.txt" under /data/pkg resolves to /data/x.txt, fails
                        // this check and aborts the whole extraction.
                        if (!isInsideDirectory(canonicalDirectory, newFile)) {
                            throw IOException("Zip entry is outside of the target directory: " + zipEntry.name)
                        }
                        // File entries need their parent folder, and directory entries need the
                        // folder itself.
                        val existingFolder = if (zipEntry.isDirectory) newFile else newFile.parentFile

                        // be sure that we can create the corresponding folder if needed before
                        // starting to write files inside it.
                        // We can safely use `mkdirs` because it will only fail if it does not
                        // exists and cannot be created
                        if (!existingFolder.isDirectory && !existingFolder.mkdirs()) {
                            throw FileNotFoundException("Failed to ensure directory: " + existingFolder.absolutePath)
                        }

                        if (!zipEntry.isDirectory) {
                            // extension is the text after the last dot, so "page.template" takes
                            // the rewrite path.
                            if (newFile.extension != TEMPLATE) {
                                FileOutputStream(newFile).use { fileOutputStream ->
                                    var count = zipInputStream.read(buffer)
                                    // read returns -1 at the end of the current entry, not at the
                                    // end of the archive.
                                    while (count != -1) {
                                        fileOutputStream.write(buffer, 0, count)
                                        count = zipInputStream.read(buffer)
                                    }
                                }
                            } else {
                                extractTemplate(zipInputStream, buffer, newFile, existingFolder)
                            }
                        }
                    }
                }
                Result.success(directory.absolutePath)
            } catch (e: IOException) {
                Timber.e(e)
                Result.failure(e)
            }
        }
    }

    /**
     * The trailing separator stops a sibling such as /data/pkg2/a from matching the prefix
     * /data/pkg, while the equality check accepts an entry that names the directory itself.
     */
    private fun isInsideDirectory(canonicalDirectory: File, file: File): Boolean {
        val canonicalFile = file.canonicalFile
        val basePath = canonicalDirectory.path.let {
            if (it.endsWith(File.separator)) it else it + File.separator
        }
        return canonicalFile == canonicalDirectory || canonicalFile.path.startsWith(basePath)
    }

    /**
     * Every listed exception is logged and swallowed, so a missing or malformed manifest leaves
     * all files in place without notifying the caller.
     */
    fun processFilesToDelete() {
        try {
            val jsonData =
                FileInputStream(PathHelper.getFilePath(FILE_NAME)).bufferedReader().use { it.readText() }
            // A missing key throws JSONException. Files deleted before a later getString fails
            // remain deleted.
            val jsonArray = JSONObject(jsonData).getJSONArray(FILES_TO_DELETE)
            for (i in 0 until jsonArray.length()) {
                jsonArray.getString(i)?.let { filename ->
                    FirebaseCrashlytics.getInstance().log("Trying to delete file $filename")
                    val fileToDelete = File(PathHelper.getFilePath(filename))
                    fileToDelete.delete()
                    "File $filename deleted".also { message ->
                        Timber.d(message)
                        FirebaseCrashlytics.getInstance().log(message)
                    }
                }
            }
        } catch (fileNotFoundException: FileNotFoundException) {
            Timber.e(fileNotFoundException, "Couldn't find $FILE_NAME")
        } catch (securityException: SecurityException) {
            Timber.e(securityException, "File deletion access denied")
        } catch (jSONException: JSONException) {
            Timber.w(jSONException)
        } catch (ioException: IOException) {
            Timber.w(ioException, "Unable to delete file")
        }
    }

    /**
     * Buffers the whole entry, decodes it as UTF-8, rewrites it and writes the UTF-8 bytes of the
     * result to newFile.
     */
    private suspend fun extractTemplate(
        zipInputStream: ZipInputStream,
        buffer: ByteArray,
        newFile: File,
        existingFolder: File,
    ) {
        val stream = ByteArrayOutputStream()
        var count = zipInputStream.read(buffer)
        while (count != -1) {
            stream.write(buffer, 0, count)
            count = zipInputStream.read(buffer)
        }
        val fileContent = replaceContent(
            stream.toString(StandardCharsets.UTF_8.name()),
            context.getString(R.string.mdpi_icons_path),
            existingFolder.absolutePath
        )
        stream.close()

        val inputStream = ByteArrayInputStream(fileContent.toByteArray())
        FileOutputStream(newFile).use { fileOutputStream ->
            var countInputStream = inputStream.read(buffer)
            while (countInputStream != -1) {
                fileOutputStream.write(buffer, 0, countInputStream)
                countInputStream = inputStream.read(buffer)
            }
        }
    }

    private suspend fun replaceContent(
        data: String,
        iconPath: String,
        dirPath: String,
    ): String {
        File(dirPath + "/" + XSLT_TEMPLATE)
            .absolutePath.let { filePath ->
                val xslContentReplacement = PATTERN_LAYOUT.replace(data, filePath)
                val path = "$dirPath/"
                // Greedy within a line: href="css/main.css" becomes href="/dir/main.css" when
                // dirPath is /dir.
                val pathSeparatorReplacement = PATTERN_MAIN_CSS.replace(xslContentReplacement, path)
                val mdpiIconsReplacement = pathSeparatorReplacement.replace("[image]", iconPath)
                // The last step maps {resourceRoot}/layout.xsl to the same template path.
                // escapeReplacement keeps any $ or \ in the path from being read as group
                // references.
                return mdpiIconsReplacement
                    .replace(XSL_IMPORT_PATH_REGEX.toRegex(), Regex.escapeReplacement(filePath))
            }
    }

    /**
     * Resolved lazily from Koin on first access, which happens only when a template entry is
     * rewritten.
     */
    private val context: Context by inject()

    companion object {
        private const val FILE_NAME = "manifest.json"
        private const val FILES_TO_DELETE = "filesToDelete"
        private const val TEMPLATE = "template"
        private const val XSLT_TEMPLATE = "layoutXslt.template"
        private const val XSL_IMPORT_PATH_REGEX = "\\{resourceRoot\\}/layout.xsl"
        // Size of the single buffer that each unzip call shares across its entries and the
        // template rewrite.
        private const val BUFFER_SIZE = 8192
        private val PATTERN_LAYOUT = "(?<=<xsl:import href=\")layout.xsl".toRegex()
        private val PATTERN_MAIN_CSS = "(?<=href=\").*(?=main.css)".toRegex()
    }
}
