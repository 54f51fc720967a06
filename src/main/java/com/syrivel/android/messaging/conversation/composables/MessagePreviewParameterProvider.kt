/*
 * Supplies Compose previews with one parameter per MessageStatus constant, in declaration order,
 * so a preview renders once per status.
 */
package com.syrivel.android.messaging.conversation.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrivel.android.community.data.network.MessageStatus

internal class MessagePreviewParameterProvider : PreviewParameterProvider<MessageStatus> {
    override val values: Sequence<MessageStatus> = MessageStatus.values().asSequence()
}
