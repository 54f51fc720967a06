package com.syrivel.android.community.profile.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.syrivel.android.community.connections.presentation.ConnectionState

import kotlin.sequences.Sequence

/**
 * Parameter provider used by Compose Previews to show all combinations of [ConnectionState]
 */
internal class ConnectButtonPreviewParameterProvider : PreviewParameterProvider<ConnectionState> {

    /**
     * Built from values(), so each new ConnectionState constant shows up in previews without edits
     * here.
     */
    override val values: Sequence<ConnectionState> = ConnectionState.values().asSequence()

}
