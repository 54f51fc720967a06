/*
 * Installs an edition by extracting every package archive in the edition's package directory into
 * the shared root path, one archive at a time in sorted name order. After each archive is
 * extracted, it deletes that archive and runs the repository's pending-deletion step. Once all
 * archives are done, it reloads the resource and configuration singletons and, if any package was
 * listed, creates the edition databases. Any exception along the way is logged and returned as a
 * failed Result instead of being thrown.
 */
package com.syrivel.container.domain.editionmanagement

import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.container.data.local.edition.DatabaseProvider
import com.syrivel.container.domain.exceptions.EmptyEditionException
import com.syrivel.container.domain.exceptions.UnableToInstallEditionException
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources
import com.syrivel.editionsmanager.data.local.packages.PackageRepository
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.editionsmanager.utils.PathUtils
import java.io.File
import java.io.FileInputStream
import java.util.Arrays
import java.util.zip.ZipException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Use case to install any edition
 */
class InstallEditionUseCase(
    private val packageRepository: PackageRepository,
    private val containerRepository: ContainerRepository
) {

    /**
     * Runs entirely on the IO dispatcher. Callers get either the same edition back or a failure
     * wrapping the cause in UnableToInstallEditionException.
     */
    suspend operator fun invoke(edition: EditionParameters?): Result<EditionParameters> {
        return withContext(Dispatchers.IO) {
            try {
                // If the edition is not found
                if (edition == null) {
                    throw EmptyEditionException()
                }

                // Create the root directory if it is missing or empty
                val dirRoot = File(PathUtils.rootPath)
                // The root is created when it is absent, not a directory, or has no entries. A
                // root that already has entries is left untouched.
                if (dirRoot.exists() && dirRoot.isDirectory) {
                    val children = dirRoot.list()
                    if (children?.isNotEmpty() == true) {
                        // do nothing
                    } else {
                        dirRoot.mkdirs()
                    }
                } else {
                    dirRoot.mkdirs()
                }

                // Unzip all package, in name order
                val packagePath = containerRepository.getPackagePath(edition)
                // list() returns null when the package path is missing or unreadable, so the loop
                // is skipped. Sorting makes archive "a.zip" extract before "b.zip", so later
                // archives can overwrite files from earlier ones.
                val listOfPackage = File(packagePath).list()?.also { Arrays.sort(it) }
                listOfPackage?.forEach {
                    supervisorScope {
                        val zipFile = PathHelper.appendPath(packagePath, it)

                        // Extract edition
                        supervisorScope {
                            val zis = withContext(Dispatchers.IO) {
                                FileInputStream(zipFile)
                            }
                            val unzipResult =
                                packageRepository.unzip(zis, File(PathUtils.rootPath))
                            // Throwing here skips deleting this archive and stops the remaining
                            // ones. Archives extracted before it have already been deleted. The
                            // outer catch turns the exception into a failed Result.
                            if (unzipResult.isFailure) {
                                throw ZipException("Unable to unzip package: $zipFile")
                            }
                        }

                        // Clean package
                        File(zipFile).delete()

                        // Process files to delete
                        packageRepository.processFilesToDelete()
                    }
                }

                // Reload resource file object
                EditionPackageResources.instance.reloadResourceFile()
                // The reloads run even when no package was extracted.
                ConfigurationRepository.forceReload()

                // Create editionDB
                if (listOfPackage?.isNotEmpty() == true) {
                    // An empty package directory still yields success, but no databases are
                    // created for it.
                    DatabaseProvider.createEditionDatabases(edition)
                }

                Result.success(edition)
            } catch (e: Exception) {
                Timber.e(e, "Unable to install the edition")
                Result.failure(UnableToInstallEditionException(e))
            }
        }
    }

}
