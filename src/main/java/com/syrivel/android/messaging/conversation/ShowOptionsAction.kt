/*
 * Hides the keyboard when a controller exists, then shows the bottom sheet in a new coroutine.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowOptionsAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState,
) {
    operator fun invoke() {
        keyboardController?.hide()
        // Launching a coroutine lets this run from a plain click callback, because showing the
        // sheet suspends.
        scope.launch {
            ShowSheetAction(modalSheetState).invoke()
        }
    }
}
