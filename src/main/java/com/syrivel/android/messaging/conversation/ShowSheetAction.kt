/*
 * Suspends while the modal bottom sheet shows, so it must be called from a coroutine.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.material.ModalBottomSheetState

internal class ShowSheetAction(
    private val modalSheetState: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        modalSheetState.show()
    }
}
