/*
 * Requests focus first, waits 100 ms, then asks the keyboard controller to show.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun focusAndShowKeyboard(
    focusRequester: FocusRequester,
    keyboard: SoftwareKeyboardController?,
) {
    focusRequester.requestFocus()
    delay(100)
    // A null controller skips showing; focus is still requested.
    keyboard?.show()
}
