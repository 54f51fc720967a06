/*
 * Stores each new input text in the shared message state, replacing the previous value.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.runtime.MutableState

internal class MessageChangeHandler(
    private val messageState: MutableState<String>,
) {
    operator fun invoke(
        input: String,
    ) {
        messageState.value = input
    }
}
