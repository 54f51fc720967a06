/*
 * Pairs an optional conversation with the options offered for it; EMPTY holds the defaults, a null
 * conversation and no options.
 */
package com.syrivel.android.messaging.home

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption

data class ConversationOptionsData(
    val conversation: MessageGroup? = null,
    val options: List<ConversationOption> = emptyList(),
) {
    companion object {
        internal val EMPTY = ConversationOptionsData()
    }
}
