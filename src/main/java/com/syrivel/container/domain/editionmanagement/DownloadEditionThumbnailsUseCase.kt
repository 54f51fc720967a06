/*
 * Downloads an edition's thumbnails into a per-code folder under release, then stores their file
 * names against that code, all on the IO dispatcher. Any exception stops the loop and is logged,
 * and the tracking update is skipped.
 */
package com.syrivel.container.domain.editionmanagement

import com.syrivel.android.core.utils.StringUtils
import com.syrivel.container.data.local.container.ContainerRepository
import com.syrivel.container.data.local.edition.EditionTrackingRepository
import com.syrivel.container.data.remote.EditionRemoteRepository
import com.syrivel.editionsmanager.utils.PathHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DownloadEditionThumbnailsUseCase(
    private val editionDatabaseRepository: EditionTrackingRepository,
    private val editionRemoteRepository: EditionRemoteRepository,
    private val containerRepository : ContainerRepository
) {

    suspend operator fun invoke(code: String, images: List<String>) {
        withContext(Dispatchers.IO) {
            try {
                val dirPath = PathHelper.fileRootPath + "/release/" + code + "_images/"
                containerRepository.createEmptyDirectory(dirPath)
                val imageListArray = ArrayList<String>()

                for (imagePath in images) {
                    // The name is everything after the last slash: "img/a/cover.png" gives
                    // "cover.png", and a path with no slash is kept whole because lastIndexOf
                    // returns -1.
                    val name = imagePath.substring(imagePath.lastIndexOf('/') + 1)
                    imageListArray.add(name)
                    editionRemoteRepository.downloadEditionThumbnail(imagePath,dirPath)
                }
                // The joined names are written only after every download has returned, in input
                // order.
                val imageListString = StringUtils.arrayStrToSingleStr(imageListArray.toTypedArray())
                editionDatabaseRepository.updateThumbnails(code, imageListString)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }
}
