/*
 * Supplies previews with the Boolean values true and then false, giving one preview for each.
 */
package com.syrivel.android.streaming.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class LivePreviewParameterProvider : PreviewParameterProvider<Boolean> {
    override val values: Sequence<Boolean> = sequenceOf(true, false)
}
