/*
 * Lists the modes of the conversation members screen, and each mode carries the string resource id
 * of its title.
 */
package com.syrivel.android.messaging.conversationmembers

import androidx.annotation.StringRes
import com.syrivel.android.messaging.R
import java.io.Serializable

enum class ConversationMembersAction(
    @StringRes
    val title: Int
) : Serializable {
    VIEW_MEMBERS(R.string.conversation_members_view_title);

    companion object {
        private const val serialVersionUID = 1L
    }
}
