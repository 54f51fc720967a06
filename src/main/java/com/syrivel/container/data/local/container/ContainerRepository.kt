package com.syrivel.container.data.local.container

import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.editionsmanager.data.local.LocalStorageManager
import com.syrivel.editionsmanager.data.local.container.ContainerLocalDataSource
import com.syrivel.editionsmanager.data.remote.ContainerRemoteDataSource
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.editionsmanager.data.remote.Editions
import com.syrivel.editionsmanager.data.remote.Manifest
import com.syrivel.editionsmanager.model.ContainerConfiguration
import com.syrivel.editionsmanager.utils.PathHelper
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class ContainerRepository(
    private val localSource: ContainerLocalDataSource,
    private val remoteSource: ContainerRemoteDataSource,
    private val localManager: LocalStorageManager

) {
    /**
     * runBlocking blocks the calling thread until the local read finishes.
     */
    fun getConfigurations(): ContainerConfiguration = runBlocking { localSource.getConfigurations() }

    suspend fun getManifest(containerId: String? = null): Manifest? {
        val configurations = getConfigurations()
        // Only the container id is overridden; the rest of the stored configuration is kept
        val configuration =
            if (containerId != null) configurations.copy(containerId) else configurations
        return remoteSource.getManifest(configuration)
    }

    suspend fun getEditionAsync(editionCode: String, githubBranch: String): Edition? =
        remoteSource.getEdition(editionCode, githubBranch)

    /**
     * A null edition gives "" without building a path.
     */
    fun getPackagePath(edition: EditionParameters?): String {
        return consolidateAndAppendPath(
            PathHelper.fileRootPath,
            "packages",
            edition?.editionCode ?: return "",
            edition.branch
        ) ?: ""
    }

    private fun consolidateAndAppendPath(
        directoryPath: String,
        vararg filePaths: String
    ): String {
        return try {
            var path = directoryPath

            // This throw is caught below, so an empty list yields "".
            if (filePaths.isEmpty()) throw EmptyPathException("filePaths is empty. $directoryPath")

            filePaths.forEach { filePath ->
                val lstring = filePath.removePrefix("")
                    .replace('/', '-') // Just in case there's a '/' in branch names, replace it by a '-' sign
                path = "$path/$lstring"
            }
            path
        } catch (e: Exception) {
            ""
        }
    }

    suspend fun createEmptyDirectory(path: String): Boolean = localManager.createEmptyDirectory(path)

    /**
     * This function takes a list of Editions to read, and splits them into two lists :
     * First list is the ongoing events. Second is the events which are already ended.
     * In event the editions list has invalid dates, we use the editions flag : isExpired instead.
     * @param editions The list of editions to parse from the api
     * @param now The calendar instance containing the time at the moment of calling this function.
     * @return The Editions object holding both ongoing and past events.
     */
    fun splitEditions(editions: List<Edition>, now: Calendar): Editions {
        val currentEditions = mutableListOf<Edition>()
        val oldEditions = mutableListOf<Edition>()
        try {
            // The end dates are "yyyy-MM-dd" strings, so sorting them as text also sorts them by
            // date, latest first.
            editions.sortedByDescending { edition -> edition.endDate }.forEach { edition ->
                if (hasEnded(edition, now)) {
                    oldEditions.add(edition)
                } else {
                    currentEditions.add(edition)
                }
            }
            // If nothing is ongoing, the most recently ended edition is moved to the current list,
            // so a non-empty input never gives an empty current list.
            if (currentEditions.isEmpty() && oldEditions.isNotEmpty()) {
                currentEditions.add(oldEditions.first())
                oldEditions.removeFirst()
            }
        } catch (e: DateTimeParseException) {
            Timber.e(e)
            currentEditions.clear()
            oldEditions.clear()
            editions.forEach { edition ->
                if (edition.isExpired) {
                    oldEditions.add(edition)
                } else {
                    currentEditions.add(edition)
                }
            }
        }

        // Current editions come back soonest-ending first, past ones most recent first.
        return Editions(
            currentEditions.sortedBy { it.endDate },
            oldEditions.sortedByDescending { it.endDate })
    }

    /**
     * This function tells if a event has ended by comparing their dates
     * @param edition The edition we want to know if it has ended
     * @param now The calendar instance containing the time where we consider the edition has ended or not
     * @return The boolean telling if the edition is considered has ended or not
     */
    @Throws(DateTimeParseException::class)
    internal fun hasEnded(edition: Edition, now: Calendar): Boolean {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val endDate = LocalDate.parse(edition.endDate, formatter)
        // The day number comes from epoch millis, so days roll over at UTC midnight whatever the
        // calendar's time zone is.
        val currentDayEpoch = now.timeInMillis / MILLISECONDS_IN_DAY
        // An edition counts as ended only once more than one whole day has passed after its end
        // date. With end day 100: now on day 101 gives 1, not ended; day 102 gives 2, ended.
        return (currentDayEpoch - endDate.toEpochDay() > 1L)
    }

    private class EmptyPathException(message: String) : RuntimeException(message)

    companion object {
        private const val MILLISECONDS_IN_DAY = 1000 * 60 * 60 * 24
    }
}
