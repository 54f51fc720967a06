package com.syrivel.editionsmanager.utils

import android.content.Context
import com.syrivel.common.edition.EditionValues
import com.syrivel.editionsmanager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Offers different methods for retrieving path of files and providing the release path.
 * It is also used to append path to a file name, simply takes in two paths and concatenates them.
 */
object PathHelper : KoinComponent, PathHelperContract {

    internal val context: Context
        get() = get()

    /**
     * Computed once on first access, blocking that caller.
     */
    val fileRootPath : String by lazy {
        runBlocking(Dispatchers.IO) {
            context.filesDir.absolutePath
        }
    }

    /**
     * An empty edition means the current edition's full name, appended directly to the release
     * folder name.
     */
    fun getRootPath(edition: String = ""): String {
        return if(edition.isEmpty()) {
            appendPath(
                fileRootPath,
                context.resources.getString(R.string.release_folder_name) + EditionValues.fullName
            )
        } else {
            appendPath(
                fileRootPath,
                context.resources.getString(R.string.release_folder_name) + edition
            )
        }
    }

    /**
     * Construct a new path from a directory and file names, joined with '/'.
     *
     * @param directoryPath Path of the directory.
     * @param filePath Path of the file.
     * @return A string for the new path.
     */
    fun appendPath(directoryPath: String, filePath: String): String =
        "${directoryPath.removeSuffix("/")}/${filePath.removeSuffix("/")}"

    fun getFilePath(fileName: String, edition: String = ""): String = appendPath(getRootPath(edition), fileName)

    /**
     * Resolves against the current edition.
     */
    override fun getFilePath(fileName: String): String = getFilePath(fileName, "")

}
