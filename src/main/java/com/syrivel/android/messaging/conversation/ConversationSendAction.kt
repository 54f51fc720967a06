/*
 * Acts as a no-argument send callback: it trims the field's text, clears the field, passes the
 * trimmed text to onAddMessage, then scrolls the list to item 0.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ConversationSendAction(
    private val onAddMessage: (String) -> Unit,
    private val scope: CoroutineScope,
    private val message: MutableState<String>,
    private val scrollState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        val text = message.value.trim()
        Timber.d("Reset field")
        message.value = ""
        onAddMessage(text)
        // animateScrollToItem is a suspend call, so it runs in a coroutine launched on the given
        // scope.
        scope.launch {
            scrollState.animateScrollToItem(0)
        }
    }
}
