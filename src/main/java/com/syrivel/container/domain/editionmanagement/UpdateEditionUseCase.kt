/*
 * Reinstalls the active edition, then copies every file in the download folder into file_resources
 * under the root path, deletes the download folder, and refreshes push registration on the main
 * thread.
 */
package com.syrivel.container.domain.editionmanagement

import com.syrivel.atouch.plugin.pushnotification.AerogearClient
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.editionsmanager.utils.PathHelper
import com.syrivel.editionsmanager.utils.PathUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateEditionUseCase(
    private val editionDatabaseRepository: EditionTrackingRepository,
    private val installEditionUseCase: InstallEditionUseCase
) {

    /**
     * Entry point for callers that cannot suspend; the returned Job is the only handle to wait on
     * or cancel the work.
     */
    fun invokeSync(): Job = CoroutineScope(Dispatchers.IO).launch { invoke() }

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // The install finishes before any copying begins, and an exception here skips the
            // copy, the delete and the registration refresh.
            installEditionUseCase.invoke(editionDatabaseRepository.getActiveEdition())
            // Copy downloaded files into the file_resources folder
            File(PathUtils.downloadFolderPath).list()?.forEach { file ->
                File(PathUtils.downloadFolderPath, file)
                    .copyTo(
                        File(PathHelper.appendPath(PathUtils.rootPath, "file_resources"), file),
                        overwrite = true
                    )
            }

            // Delete the download folder after copying
            File(PathUtils.downloadFolderPath).deleteRecursively()

            withContext(Dispatchers.Main) {
                AerogearClient.updateRegistration()
            }
        }
    }
}
