/*
 * Downloads the packages of an edition's first branch, skipping packages already recorded as
 * downloaded, and stores in EditionPreferences whether the edition ended up complete. The
 * suspending invoke first gets a download path from the remote repository, reads the recorded
 * package URLs and then loads the edition. A missing edition, an insufficient app version or an
 * empty package list each mark the edition as not downloaded and return false. Each remaining
 * package is downloaded on the IO dispatcher and recorded in the tracking database before progress
 * is published. invokeSync runs the same flow as a detached job wrapped in a performance trace.
 */
package com.syrivel.container.domain.editionmanagement

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.syrivel.android.smartaction.job.GoToEditionSelection
import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.container.data.remote.EditionRemoteRepository
import com.syrivel.container.domain.exceptions.EmptyEditionException
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.editionsmanager.extensions.isAppVersionSufficient
import com.syrivel.network.EmptyBodyException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class DownloadEditionUseCase(
    private val editionRemoteRepository: EditionRemoteRepository,
    private val editionDatabaseRepository: EditionTrackingRepository,
    private val containerRepository: ContainerRepository
) : KoinComponent {

    private val context : Context by inject<Context>()
    /**
     * Returns true only when every package of the first branch is either already recorded or newly
     * downloaded; onDownloadFailed is called for a missing edition or an empty package list, while
     * a failure on a single package is only logged.
     */
    suspend operator fun invoke(
        editionCode: String,
        githubBranch: String,
        publish: (current: Int, total: Int) -> Unit,
        onDownloadFailed: (exception : Exception) -> Unit
    ) : Boolean = supervisorScope {
        val downloadPath = editionRemoteRepository.createEditionInRelease(editionCode, githubBranch)

        val downloadedPackages =
            editionDatabaseRepository.getDownloadedPackage(editionCode, githubBranch)

        val edition : Edition = containerRepository.getEditionAsync(editionCode, githubBranch) ?: kotlin.run {
            onDownloadFailed(EmptyBodyException())
            EditionPreferences.setEditionDownloaded(editionCode, githubBranch, false)
            return@supervisorScope false
        }
        if(!context.isAppVersionSufficient(edition)){
            // An outdated app sends the user to edition selection instead of calling
            // onDownloadFailed.
            GoToEditionSelection().execute(context)
            EditionPreferences.setEditionDownloaded(editionCode, githubBranch, false)
            return@supervisorScope  false
        }

        // Packages of the first branch of the edition
        val packageList = edition.branches[0].packages
        if (packageList.isEmpty()) {
            onDownloadFailed(EmptyEditionException("No package were found for : $editionCode, $githubBranch"))
            EditionPreferences.setEditionDownloaded(editionCode, githubBranch, false)
            return@supervisorScope false
        }

        // Packages are matched by URL, so with 5 packages and 2 URLs already recorded, progress
        // 2/5 is published before any download starts.
        var downloadedCount = packageList.filter { downloadedPackages.contains(it.url) }.count()

        publish(downloadedCount, packageList.size)

        val packagesToDownload =
            packageList.filterNot { downloadedPackages.contains(it.url) }

        packagesToDownload.forEach { pckg ->
            withContext(Dispatchers.IO) {
                // A failing package is logged and skipped, so the loop goes on and downloadedCount
                // stays below the total.
                try {
                    editionRemoteRepository.downloadFile(
                        pckg.url,
                        downloadPath
                    )
                    // A package is recorded only after downloadFile returns, so a later call
                    // retries only the packages that failed.
                    editionDatabaseRepository.insertDownloadedPackageInDatabase(
                        edition,
                        githubBranch,
                        pckg
                    )
                    downloadedCount++
                    publish(downloadedCount, packageList.size)
                } catch (e: Exception) {
                    Timber.e(e, "Package was not downloaded: ${pckg.url}")
                }
            }
        }

        // With 5 packages and one failure, 4 != 5, so the edition is stored as not downloaded and
        // false is returned.
        val downloaded = downloadedCount == packageList.size
        EditionPreferences.setEditionDownloaded(editionCode, githubBranch, downloaded)
        downloaded

    }

    /**
     * Avoid using
     */
    @Deprecated("Should use suspended invoke")
    fun invokeSync(
        editionCode: String,
        githubBranch: String
    ) : Job {
        // The job runs in a new scope that no caller owns, so it can only be cancelled through the
        // returned Job.
        return CoroutineScope(Dispatchers.IO).launch {
            val trace = Firebase.performance.newTrace("update_edition".replace(" ", "_"))
            trace.start()
            // Progress and errors only go to the log, and the Boolean result is discarded.
            invoke(editionCode, githubBranch, { current, total ->
                Timber.e("Download update: $current / $total")}, {e -> Timber.e(e)})
            trace.stop()
        }
    }
}
