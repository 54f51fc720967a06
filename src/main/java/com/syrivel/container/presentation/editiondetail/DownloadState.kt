/*
 * Lists the download lifecycle states of an edition. Each state has an optional label string
 * resource, and a flag saying whether a download may start from it. Only READY_TO_DOWNLOAD sets
 * that flag.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.annotation.StringRes
import com.syrivel.android.R

enum class DownloadState (
    @field:StringRes val text: Int?,
    val downloadEnabled: Boolean = false
) {
    READY_TO_DOWNLOAD(R.string.container_download, true),
    STARTING(R.string.container_download_starting),
    IN_PROGRESS(R.string.container_download_status),
    NO_PACKAGE_FOUND(R.string.container_edition_not_available),
    SUCCESS(R.string.container_package_installing),
    DOWNLOADED(null),
    FAILED(null),
    CANCELLING(R.string.container_download_cancelling),
    CANCELLED(R.string.container_download_cancelled)
}
