/*
 * Feeds previews the mock edition unchanged, then with one and with two placeholder images, to
 * show the image row at different counts.
 */
package com.syrivel.container.presentation.editiondetail

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrivel.editionsmanager.data.remote.Edition

internal class EditionImagesPreviewParameterProvider : PreviewParameterProvider<Edition> {
    override val values = sequenceOf(
        editionMock,
        editionMock.copy(images = listOf("image")),
        editionMock.copy(images = listOf("image", "image"))
    )
}
