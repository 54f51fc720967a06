/*
 * Suspends while the modal bottom sheet hides, so it must be called from a coroutine.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.material.ModalBottomSheetState

internal class HideSheetAction(
    private val modalSheetState: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        modalSheetState.hide()
    }
}
