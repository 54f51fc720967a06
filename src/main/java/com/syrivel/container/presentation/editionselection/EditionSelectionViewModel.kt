/*
 * Loads editions for the configured container, splits them by end date against the current time
 * into coming and past lists, and publishes both as state flows. Every resume of an observed
 * lifecycle reruns fetchManifest through onResume. Each load prefers the container manifest over
 * locally tracked editions, starts thumbnail downloads and recomputes the kill-switch flag.
 * getEdition searches the lists left by the latest load.
 */
package com.syrivel.container.presentation.editionselection

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.domain.editionmanagement.DownloadEditionThumbnailsUseCase
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.editionsmanager.extensions.isAppVersionSufficient
import com.syrivel.presentation.BaseViewModel
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class EditionSelectionViewModel :
    BaseViewModel(),
    KoinComponent,
    DefaultLifecycleObserver {
    private val containerRepository: ContainerRepository by inject()
    private val editionRepository: EditionTrackingRepository by inject()
    private val downloadUsecase: DownloadEditionThumbnailsUseCase by inject()
    private val context by inject<Context>()

    /**
     * Set only at the end of fetchManifest, so it reads false until a load finishes.
     */
    private var _isKillSwitched = false
    val isKillSwitched get() = _isKillSwitched

    /**
     * Seeded once from the stored configuration, and fetchManifest queries whatever value it holds
     * at that moment.
     */
    val currentContainerId = MutableStateFlow(containerRepository.getConfigurations().containerId)
    /**
     * A snapshot of the initial id that does not follow later changes to currentContainerId.
     */
    val containerId = currentContainerId.value
    val currentEditions = MutableStateFlow(listOf<Edition>())
    val pastEditions = MutableStateFlow(listOf<Edition>())

    /**
     * Recomputed on every read from the installer check.
     */
    val isContainerDevType get() = !MainEditionSelectionActivity.installedFromPlayStore(context)

    fun fetchManifest() {
        launchAndHandle {
            val manifest = containerRepository.getManifest(currentContainerId.value)

            // A null manifest makes the load fall back to tracked editions, with null entries
            // dropped.
            val editions: List<Edition> = manifest?.editions ?: editionRepository.getEditions().values.filterNotNull()
            Timber.d("Manifest: ${editions.map { it.code }}")
            // splitEditions receives the editions in ascending endDate order together with the
            // current Calendar.
            val editionsInfos =
                editions.sortedBy { it.endDate }.let {
                    containerRepository.splitEditions(
                        it,
                        Calendar.getInstance(),
                    )
                }
            currentEditions.value = editionsInfos.comingEditions
            pastEditions.value = editionsInfos.pastEditions
            (currentEditions.value + pastEditions.value).forEach {
                downloadEditionThumbnails(it)
            }
            // Kill switch is on when any edition needs a newer app version
            _isKillSwitched = (currentEditions.value + pastEditions.value).firstOrNull { !context.isAppVersionSufficient(it) } != null
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        fetchManifest()
    }

    /**
     * Throws NoSuchElementException when no loaded edition has this code, including before the
     * first load completes.
     */
    fun getEdition(code: String): Edition {
        return (currentEditions.value + pastEditions.value).first { it.code == code }
    }

    private suspend fun downloadEditionThumbnails(edition: Edition) {
        when {
            // Downloads only when the first image string starts with "http", so an empty image
            // list or any other first entry is skipped.
            edition.images.firstOrNull()?.startsWith("http") == true -> downloadUsecase(edition.code, edition.images)
        }
    }
}
