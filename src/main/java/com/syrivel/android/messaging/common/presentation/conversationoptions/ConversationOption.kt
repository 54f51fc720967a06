/*
 * Lists the actions a conversation menu can offer. Each constant pairs a drawable resource for its
 * icon with a string resource for its label. ConversationOptionsHandler.processOption switches on
 * these constants to act on the chosen one.
 */
package com.syrivel.android.messaging.common.presentation.conversationoptions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrivel.android.messaging.R

enum class ConversationOption(@DrawableRes val icon: Int, @StringRes val text: Int) {
    VIEW_PROFILE(R.drawable.ic_fa_circle_user,  R.string.conversation_option_view_member_profile_label),
    VIEW_PARTICIPANTS(R.drawable.ic_fa_users, R.string.conversation_option_view_participants_label),
    ADD_PARTICIPANTS(R.drawable.ic_fa_user_plus, R.string.conversation_option_add_participants_label),
    LEAVE_CONVERSATION(R.drawable.ic_fa_arrow_right_from_bracket, R.string.conversation_option_leave_conversation_label),
    /**
     * Blocking and unblocking share the same icon and differ only in their label.
     */
    BLOCK_USER(R.drawable.ic_fa_ban, R.string.conversation_option_block_label),
    UNBLOCK_USER(R.drawable.ic_fa_ban, R.string.conversation_option_unblock_label),
    SESSION_PAGE_DETAILS(R.drawable.ic_fa_info_circle, R.string.conversation_option_view_session_details_page)
}
