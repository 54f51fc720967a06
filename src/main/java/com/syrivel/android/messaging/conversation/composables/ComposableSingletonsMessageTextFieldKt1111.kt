package com.syrivel.android.messaging.conversation.composables

import androidx.compose.runtime.MutableState

// Stores the typed text in the message state.
internal class ComposableSingletonsMessageTextFieldKt1111(private val message: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        // Same call as clearing, but with the text the field reports.
        ComposableSingletonsMessageTextFieldKt1.lambda5Lambda2(message, it)
    }
}
