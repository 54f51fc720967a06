/*
 * Drives the detail screen for one edition. It tracks the selected branch, whether that branch is
 * installed, and a download state that the UI and the back-press callback observe. Each branch
 * selection triggers a package lookup in init, which sets the state to DOWNLOADED,
 * READY_TO_DOWNLOAD or NO_PACKAGE_FOUND. downloadEdition launches a job, and its completion
 * handler maps the outcome onto the state; resetDownloadState stops that job and recomputes the
 * state from stored preferences. As a lifecycle observer, it enables back-press handling only
 * while a download is starting or running, and resets the download on pause.
 */
package com.syrivel.container.presentation.editiondetail

import android.content.Context
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.syrivel.android.R
import com.syrivel.android.updater.ForceUpdate
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences
import com.syrivel.container.domain.editionmanagement.DeleteEditionUseCase
import com.syrivel.container.domain.editionmanagement.DownloadEditionUseCase
import com.syrivel.container.domain.editionmanagement.FetchEditionPackagesUseCase
import com.syrivel.container.domain.editionmanagement.InitializeEditionUseCase
import com.syrivel.container.domain.exceptions.EmptyEditionException
import com.syrivel.container.domain.exceptions.UnableToInstallEditionException
import com.syrivel.container.domain.exceptions.UnableToLoadEditionException
import com.syrivel.container.presentation.editionselection.BranchNotFoundException
import com.syrivel.editionsmanager.data.remote.Branch
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.nomad.shared.analytics.ActionFrom
import com.syrivel.presentation.BaseViewModel
import java.io.IOException
import java.io.Serializable
import java.util.IllegalFormatException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The filtered branch flow stays active for 5000 ms after its last subscriber leaves, so a brief
 * gap does not restart it; until the first mapping it holds the complete branch list.
 */
private const val STOP_TIME_IN_MILLIS: Int = 5000

@Suppress("TooGenericExceptionCaught")
class EditionDetailViewModel(
    val editionSelected: Edition,
    private val cancelDownloadCallback: OnBackPressedCallback,
    private val openEditionCallback: () -> Unit,
) : BaseViewModel(),
    KoinComponent,
    Serializable,
    DefaultLifecycleObserver {
    //      use cases instances
    private val container: ContainerRepository by inject()
    /**
     * Read once at construction; its githubBranch is the fallback branch name when no valid saved
     * branch exists.
     */
    private val configurations = container.getConfigurations()
    private val downloadUseCase: DownloadEditionUseCase by inject()
    internal val deleteUseCase: DeleteEditionUseCase by inject()
    internal val checkPackageUseCase: FetchEditionPackagesUseCase by inject()
    internal val initializeEditionUseCase: InitializeEditionUseCase by inject()
    /**
     * Used for toasts, string lookups and the install-source check.
     */
    internal val context: Context by inject()

    //      instance of coroutine to download the edition
    private var downloadJob: Job? = null

    //      instance of the download state
    internal val _downloadState =
        MutableStateFlow(DownloadState.READY_TO_DOWNLOAD)
    /**
     * Read-only view observed by init, onCreate and the UI; all writes go through _downloadState.
     */
    val downloadState = _downloadState.asStateFlow()

    /**
     * Property representing the state of the selected [Branch].
     * Nullable only for initialization, but cannot be null otherwise.
     *
     * To update, use [setSelectedBranch]
     */
    val branchSelected = MutableStateFlow<Branch?>(
        editionSelected.branchByName(
            EditionPreferences.getSelectedBranch(editionSelected.code)?.let {
                // A saved name is kept only if the edition still lists it. Otherwise null makes
                // the Elvis fall through, so a saved name missing from branchNames() leads to a
                // lookup of configurations.githubBranch instead.
                if (editionSelected.branchNames().indexOf(it) != -1) {
                    it
                } else {
                    null
                }
            }
                ?: configurations.githubBranch,
        ),
    )

    // Property representing the state download progress
    var editionDownloadProgress: Pair<Int, Int> by mutableStateOf(0 to 0)
        /**
         * Holds (current, total) as Compose state, so each update recomposes observers; writes are
         * limited to this module.
         */
        internal set

    //      property representing whether the selected branch is downloaded
    val branchDownloaded = MutableStateFlow(false)

    //      indicate if the container is dev type
    fun isContainerDevType() = !MainEditionSelectionActivity.installedFromPlayStore(context)

    /**
     * Copies the installed flag for this edition and the selected branch from preferences into
     * branchDownloaded. With no branch selected, it only logs a warning and leaves the flag
     * unchanged. Call it before any decision that reads branchDownloaded.
     */
    internal fun updateBranchDownloadedState() {
        branchSelected.value?.githubBranch?.also { branchName ->
            branchDownloaded.value = EditionPreferences.isEditionDownloaded(
                editionSelected.code,
                branchName,
            )
        } ?: Timber.w(
            IllegalArgumentException("Tried to get download state for current branch but it was null."),
        )
    }

    //      search text
    private val _searchText = MutableStateFlow("")
    val searchText = _searchText.asStateFlow()

    //      property for complete branch list
    internal val completeBranchList = editionSelected.branches

    //      branch tab filter
    val branches = searchText
        .map { text ->
            when {
                // A blank query, empty or whitespace only, shows every branch unfiltered.
                text.isBlank() -> {
                    completeBranchList
                }

                else -> {
                    // Each branch decides its own match through doesMatchSearchQuery; the result
                    // may be an empty list.
                    completeBranchList.filter { branch ->
                        branch.doesMatchSearchQuery(text)
                    }
                }
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(STOP_TIME_IN_MILLIS.toLong()),
            completeBranchList,
        )

    /**
     * Starts two collectors in viewModelScope that run until the view model is cleared.
     */
    init {
        viewModelScope.launch {
            downloadState.collect { downloadState ->
                Timber.d("New download state: ${downloadState.name}")
                when (downloadState) {
                    // IN_PROGRESS is matched with an empty body, so it has no side effect here.
                    DownloadState.IN_PROGRESS -> {
                    }

                    DownloadState.SUCCESS -> {
                        // After a successful download, re-reads preferences so branchDownloaded
                        // reflects the new install.
                        updateBranchDownloadedState()
                    }

                    else -> {}
                }
            }
        }
        viewModelScope.launch {
            // Every non-null branch triggers a package lookup. branchSelected is a StateFlow, so
            // selections made while a lookup runs are conflated and only the latest is fetched.
            branchSelected.filterNotNull().map { branch ->
                Timber.d("Branch selected: ${branch.githubBranch}")
                checkPackageUseCase.fetchEditionPackages(editionSelected.code, branch)
            }.collect { packages ->
                updateBranchDownloadedState()
                // The installed check wins: an installed branch shows DOWNLOADED even when the
                // lookup finds nothing. A null or empty package list gives NO_PACKAGE_FOUND.
                _downloadState.value = when {
                    branchDownloaded.value -> DownloadState.DOWNLOADED
                    !packages.isNullOrEmpty() -> DownloadState.READY_TO_DOWNLOAD
                    else -> DownloadState.NO_PACKAGE_FOUND
                }
            }
        }
    }

    /**
     * Downloads the selected branch. The state goes STARTING here, then IN_PROGRESS inside the
     * job. The completion handler then sets SUCCESS, CANCELLED, NO_PACKAGE_FOUND or FAILED.
     */
    fun downloadEdition() {
        // Added to the job and to each progress coroutine, so their uncaught failures mark the
        // state FAILED.
        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
            _downloadState.value = DownloadState.FAILED
            Timber.e("Coroutine error: $ex")
        }

        // STARTING is set before the branch check, so with no branch the state goes STARTING then
        // FAILED and no job is launched.
        _downloadState.value = DownloadState.STARTING
        val edition = editionSelected.code
        val branchName = branchSelected.value?.githubBranch
            ?: run {
                Timber.e("Unable to download edition, no branch selected.")
                _downloadState.value = DownloadState.FAILED
                return
            }

        downloadJob = viewModelScope.launch(viewModelScope.coroutineContext + exceptionHandler) {
            _downloadState.value = DownloadState.IN_PROGRESS

            // Firebase performance trace timing the download use case call.
            val editionDownloadTrace = Firebase.performance.newTrace(
                "download_edition"
                    .replace(" ", "_"),
            )

            editionDownloadTrace.start()
            val result = downloadUseCase(
                edition,
                branchName,
                { current, total ->
                    launch(Dispatchers.Main + exceptionHandler) {
                        try {
                            // The count is stored 1-based: current 0 of total 5 becomes 1 to 5.
                            editionDownloadProgress = (current + 1) to total
                        } catch (exception: IllegalFormatException) {
                            editionDownloadProgress = 0 to 0
                            Timber.e(exception)
                        }
                    }
                },
                { exception -> Timber.e(exception) },
            )
            // A false result fails the job with IOException, which the completion handler maps to
            // FAILED.
            if (!result) throw IOException("Some packages have not been downloaded.")
            editionDownloadTrace.stop()
        }
        // A null cause means normal completion. A cancelled job reports a CancellationException
        // and becomes CANCELLED. EmptyEditionException becomes NO_PACKAGE_FOUND, and any other
        // cause is logged as FAILED.
        downloadJob?.invokeOnCompletion {
            _downloadState.value = when (it) {
                null -> DownloadState.SUCCESS
                is CancellationException -> DownloadState.CANCELLED
                is EmptyEditionException -> DownloadState.NO_PACKAGE_FOUND
                else -> {
                    Timber.e(it)
                    DownloadState.FAILED
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Collects downloadState only while the owner is at least STARTED, restarting the
        // collector each time it returns to STARTED.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                downloadState.collect { downloadState ->
                    cancelDownloadCallback.isEnabled = when (downloadState) {
                        // Back press is intercepted only during STARTING and IN_PROGRESS; in
                        // CANCELLING and every other state the callback is disabled.
                        DownloadState.STARTING,
                        DownloadState.IN_PROGRESS,
                        -> true

                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Leaving the screen cancels any running download and returns the state to READY_TO_DOWNLOAD,
     * or to DOWNLOADED when the selected branch is already installed.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resetDownloadState()
    }

    /**
     * Initializes the selected branch, then runs the update step, which receives
     * openEditionCallback. With no branch selected, it returns without launching anything.
     */
    fun openEdition() {
        val branchSelect = branchSelected.value ?: run {
            return
        }

        viewModelScope.launch {
            try {
                // A failure inside the block is rethrown here to the catch blocks below, rather
                // than cancelling viewModelScope.
                supervisorScope {
                    // getOrThrow turns a failed Result into an exception, so a failed
                    // initialization skips the update step.
                    initializeEditionUseCase(
                        edition = EditionParameters(editionSelected.code, branchSelect.githubBranch),
                        origin = ActionFrom.Page("fromButton"),
                    ).getOrThrow()

                    val forceUpdate = ForceUpdate()
                    forceUpdate.executeDownload(
                        context,
                        openEditionCallback,
                        false,
                        true,
                    )
                }
            } catch (exception: UnableToInstallEditionException) {
                // Install and load failures get their own messages. All three error paths log,
                // show a long toast and reset the download state.
                Timber.e(exception)
                context.showToast(context.getString(R.string.container_install_error), Toast.LENGTH_LONG)
                resetDownloadState()
            } catch (exception: UnableToLoadEditionException) {
                Timber.e(exception)
                context.showToast(context.getString(R.string.container_open_error), Toast.LENGTH_LONG)
                resetDownloadState()
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so it is not reported as an error; this catch must stay
                // before the generic Exception catch.
                throw exception
            } catch (exception: Exception) {
                Timber.e(exception)
                context.showToast(context.getString(R.string.container_generic_error), Toast.LENGTH_LONG)
                resetDownloadState()
            }
        }
    }

    /**
     * Deletes the selected branch, clears its installed flag and returns the state to
     * READY_TO_DOWNLOAD.
     */
    fun deleteEdition() {
        viewModelScope.launch {
            try {
                supervisorScope {
                    // With no branch selected, this leaves only the block: nothing is deleted and
                    // no toast is shown.
                    val branch = branchSelected.value?.githubBranch ?: return@supervisorScope
                    deleteUseCase(editionSelected.code, branch)
                    // Preferences and state change only after deleteUseCase returns. If it throws,
                    // the flag and state stay as they were and an error toast appears.
                    EditionPreferences.setEditionDownloaded(
                        editionSelected.code,
                        branch,
                        false,
                    )
                    branchDownloaded.value = false
                    _downloadState.value = DownloadState.READY_TO_DOWNLOAD
                }
            } catch (exception: Exception) {
                Timber.e(exception)
                context.showToast(context.resources.getString(R.string.container_edition_delete_error),
                    Toast.LENGTH_LONG,
                )
            }
        }
    }

    /**
     * Falls back to the first branch when the name is unknown, and throws BranchNotFoundException
     * only when the edition has no branches at all.
     */
    @Throws(BranchNotFoundException::class)
    fun setSelectedBranch(newBranch: String) {
        branchSelected.value =
            editionSelected.branchByName(newBranch) ?: editionSelected.branches.firstOrNull()
                ?: throw BranchNotFoundException()
        // The requested name is saved even when a fallback branch was selected.
        EditionPreferences.setSelectedBranch(
            editionSelected.code,
            newBranch,
        )
        // Refreshes the installed flag at once; the state itself is recomputed by the init
        // collector after the new branch's package lookup.
        updateBranchDownloadedState()
    }

    fun resetDownloadState() {
        // cancelDownload may set CANCELLING, but the assignment below replaces it at once with
        // DOWNLOADED or READY_TO_DOWNLOAD.
        cancelDownload()
        updateBranchDownloadedState()
        _downloadState.value = if (branchDownloaded.value) {
            DownloadState.DOWNLOADED
        } else {
            DownloadState.READY_TO_DOWNLOAD
        }
    }

    fun cancelDownload() {
        // A finished or already cancelled job is left alone, so its final state is not replaced by
        // CANCELLING.
        if (downloadJob?.isCancelled != true && downloadJob?.isCompleted != true) {
            _downloadState.value = DownloadState.CANCELLING
            downloadJob?.cancel()
        }
    }

    fun onSearchTextChange(text: String) {
        // Each change re-runs the branches filter through the searchText flow.
        _searchText.value = text
    }
}
