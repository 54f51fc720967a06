package com.syrivel.android.messaging.home.inbox

import com.syrivel.android.community.data.network.MessageGroup

/**
 * State of the inbox screen. [convos] holds the conversations in insertion order; the view model
 * sorts them for display. [loading] is set once conversations have been fetched, or a message has
 * refreshed one of them.
 */
data class InboxUiState(
    val convos: List<MessageGroup> = emptyList(),
    val loading: Boolean = false,
) {
    /**
     * True once the inbox has been loaded at least once, so a later error keeps the list shown.
     */
    val hasBeenLoaded: Boolean
        get() = loading
}
