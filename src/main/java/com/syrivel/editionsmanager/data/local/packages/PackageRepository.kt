/*
 * Delegates unzipping and pending-file deletion to a PackageDataSource and deletes paths
 * recursively itself.
 */
package com.syrivel.editionsmanager.data.local.packages

import java.io.File
import java.io.InputStream
import kotlin.io.deleteRecursively

class PackageRepository(val source: PackageDataSource) {

    companion object {
        const val PACKAGES_FOLDER = "packages"
    }

    suspend fun unzip(stream: InputStream, directory: File): Result<String> {
        return source.unzip(stream, directory)
    }

    /**
     * Returns false when part of the tree could not be removed.
     */
    fun forceDelete(path: String): Boolean {
        return File(path).deleteRecursively()
    }

    fun processFilesToDelete() {
        try {
            source.processFilesToDelete()
        } catch (e: Exception) {
        }
    }
}
