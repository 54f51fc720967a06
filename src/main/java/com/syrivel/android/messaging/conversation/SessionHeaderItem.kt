package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.messaging.conversation.composables.SessionHeader
import com.syrivel.android.messaging.home.inbox.getSummaryContent

internal class SessionHeaderItem(
    private val conversationName: String,
    private val conversationData: MessageGroup?,
    private val onOpenSessionDetail: () -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // A null MessageGroup yields an empty description, so the header still renders with the
        // title; getSummaryContent runs only when data is present.
        val summary = conversationData?.getSummaryContent() ?: ""
        SessionHeader(
            title = conversationName,
            description = summary,
            openSessionDetail = onOpenSessionDetail,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        )
    }
}
