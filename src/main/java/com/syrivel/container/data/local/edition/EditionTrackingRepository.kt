/*
 * Forwards each call to an EditionTrackingDataSource and keeps no state of its own. Suspend
 * methods pass straight through for coroutine callers, while getNumberOfExistingPackages,
 * getActiveEditionSync and getEditionParameters wrap the source in runBlocking so that plain
 * callers can wait for a result.
 */
package com.syrivel.container.data.local.edition

import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.editionsmanager.data.remote.Package
import kotlinx.coroutines.runBlocking

class EditionTrackingRepository(private val source: EditionTrackingDataSource) {

    suspend fun getEditions() = source.getEditions()

    suspend fun getDownloadedPackage(code: String, branch: String): List<String> {
        return source.getDownloadedPackages(code, branch)
    }

    fun insertDownloadedPackageInDatabase(edition: Edition, branch: String, pckg: Package) {
        source.insertDownloadedPackageInDatabase(edition, branch, pckg)
    }

    /**
     * runBlocking holds the calling thread until the source returns the count.
     */
    fun getNumberOfExistingPackages(editionCode: String, githubBranch: String): Int = runBlocking {
        source.getNumberOfExistingPackages(editionCode, githubBranch)
    }

    suspend fun updateThumbnails(code: String, images: String) =
        source.updateThumbnails(code, images)

    suspend fun delete(code: String, branch: String) = source.delete(code, branch)

    suspend fun getActiveEdition(): EditionParameters? {
        return source.getActiveEdition()
    }

    fun getActiveEditionSync(): EditionParameters? = runBlocking {
        getActiveEdition()
    }

    suspend fun getAllEditions(): List<EditionParameters> {
        // Null entries from the source are dropped, so the list can be shorter than the one the
        // source returned.
        return source.getAllEditions().filterNotNull()
    }

    @Throws(InterruptedException::class)
    fun getEditionParameters(editionCode: String): EditionParameters? = runBlocking {
        source.getEditionParameters(editionCode)
    }

    suspend fun setActiveEdition(editionCode: String, branch: String): Result<String> {
        return source.setActiveEdition(editionCode, branch)
    }
}
