/*
 * Pairs a remote data source with a local storage manager for edition packages: one method builds
 * and creates the local folder for an edition branch, and the others pass downloads straight
 * through to the remote source.
 */
package com.syrivel.container.data.remote

import com.syrivel.editionsmanager.data.local.LocalStorageManager
import com.syrivel.editionsmanager.data.remote.EditionRemoteDataSource
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.network.EmptyBodyException
import com.syrivel.network.ServiceException
import java.io.IOException

class EditionRemoteRepository(
    private val editionRemoteSource: EditionRemoteDataSource,
    private val localManager: LocalStorageManager
) {
    suspend fun createEditionInRelease(editionCode: String, branchName: String): String {
        // Slashes are replaced so that code and branch each stay a single path segment
        val code = Regex("/").replace(editionCode, "-")
        val branch = Regex("/").replace(branchName, "-")
        // The path is built as root/packages/code/branch, so code "a/b" and branch "main" give
        // root/packages/a-b/main; whatever string the storage manager returns is handed back.
        val packagesPath = PathHelper.appendPath(PathHelper.fileRootPath, "packages")
        val editionPath = PathHelper.appendPath(packagesPath, code)
        return localManager.createDirectoryForEdition(PathHelper.appendPath(editionPath, branch))
    }

    @Throws(EmptyBodyException::class, ServiceException::class, IOException::class)
    fun downloadFile(url : String, destination: String) : Int {
        return editionRemoteSource.downloadFile(url, destination)
    }

    suspend fun downloadEditionThumbnail(imagePath : String, dirPath: String) {
        editionRemoteSource.downloadEditionThumbnail(imagePath, dirPath)
    }
}
