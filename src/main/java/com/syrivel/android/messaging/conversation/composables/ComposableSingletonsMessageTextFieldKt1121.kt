/*
 * Wraps clearing the message as a no-argument callback.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.runtime.MutableState

// Clears the message state.
internal class ComposableSingletonsMessageTextFieldKt1121(private val message: MutableState<String>) :
    () -> Unit {
    override fun invoke() {
        // Clearing goes through the same update helper as typed text, passing an empty string.
        ComposableSingletonsMessageTextFieldKt1.lambda5Lambda2(message, "")
    }
}
