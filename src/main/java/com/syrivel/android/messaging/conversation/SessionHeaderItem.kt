package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.messaging.conversation.composables.SessionHeader
import com.syrivel.android.community.session.formattedStartDate

internal class SessionHeaderItem(
    private val conversationName: String,
    private val conversationData: MessageGroup?,
    private val onOpenSessionDetail: () -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // A null MessageGroup yields an empty time stamp, so the header still renders with the
        // title; the session start date is read only when data is present.
        val summary = conversationData?.formattedStartDate ?: ""
        SessionHeader(
            titleSession = conversationName,
            timeStamp = summary,
            showSessionDetail = onOpenSessionDetail,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        )
    }
}
