/*
 * Supplies every DownloadState constant, in declaration order, as a preview parameter so a Compose
 * preview renders once per download state.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class EditionStatesPreviewParameterProvider : PreviewParameterProvider<DownloadState> {
    override val values: Sequence<DownloadState>
        get() = DownloadState.values().asSequence()
}
