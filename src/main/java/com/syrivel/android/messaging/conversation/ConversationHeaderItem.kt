/*
 * Renders a conversation header inside a lazy list item scope, showing the stored name as title.
 * The header's picture slot shows a group of pictures for several recipients or a single picture
 * otherwise.
 */
package com.syrivel.android.messaging.conversation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrivel.android.community.common.GroupProfilePictures
import com.syrivel.android.community.common.ProfilePicture
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.conversation.composables.ConversationHeader

internal class ConversationHeaderItem(
    private val conversationName: String,
    private val recipients: List<NetworkCommunityUser>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        ConversationHeader(
            title = conversationName,
            profilePictureContent = {
                if (recipients.size > 1) {
                    GroupProfilePictures(users = recipients)
                } else {
                    // Reached when there is at most one recipient; recipients must be non-empty,
                    // since index 0 is read.
                    ProfilePicture(
                        user = recipients[0]
                    )
                }
            }
        )
    }
}
