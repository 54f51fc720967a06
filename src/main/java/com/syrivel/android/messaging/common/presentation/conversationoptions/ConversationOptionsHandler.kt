/*
 * Turns a chosen ConversationOption into an action on a MessageGroup and leaves the
 * screen-specific work to subclasses. For the profile, participants and add-participants options,
 * processOption sends an analytics event and hands the built Intent to onIntent. Leave, block and
 * unblock go with prebuilt AlertDialogData to the matching abstract dialog callbacks. The session
 * details option opens its page directly through SmartActionFactory rather than through onIntent.
 * The context is used both to build intents and to read the dialog strings.
 */
package com.syrivel.android.messaging.common.presentation.conversationoptions

import android.content.Context
import android.content.Intent
import com.syrivel.android.community.common.dialog.AlertDialogData
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.profile.ProfileActivity
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption.ADD_PARTICIPANTS
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption.BLOCK_USER
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption.LEAVE_CONVERSATION
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption.SESSION_PAGE_DETAILS
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption.UNBLOCK_USER
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption.VIEW_PARTICIPANTS
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption.VIEW_PROFILE
import com.syrivel.android.messaging.conversationmembers.ConversationMembersAction
import com.syrivel.android.messaging.conversationmembers.ConversationMembersActivity
import com.syrivel.android.messaging.peopleselector.activity.PeopleSelectorActivity
import com.syrivel.common.analytics.AnalyticsUtils
import com.syrivel.common.navigation.SmartActionFactory
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import timber.log.Timber

abstract class ConversationOptionsHandler(val context: Context,
                                          val analyticsSource: String) {

    /**
     * Built on first use and then reused, so these dialog strings are read from the context once
     * per handler.
     */
    private val leaveConversationAlertDialogData: AlertDialogData by lazy {
        AlertDialogData(
            context.getString(R.string.conversation_leave_dialog_title),
            context.getString(R.string.conversation_leave_dialog_description),
            context.getString(R.string.conversation_leave_dialog_yes),
            context.getString(R.string.conversation_leave_dialog_no)
        )
    }

    private val blockUserAlertDialogData: AlertDialogData by lazy {
        AlertDialogData(
            context.getString(R.string.block_dialog_title),
            context.getString(R.string.block_dialog_description),
            context.getString(R.string.block_dialog_yes),
            context.getString(R.string.block_dialog_no)
        )
    }

    private val unblockUserAlertDialogData: AlertDialogData by lazy {
        AlertDialogData(
            context.getString(R.string.unblock_dialog_title),
            context.getString(R.string.unblock_dialog_description),
            context.getString(R.string.unblock_dialog_yes),
            context.getString(R.string.unblock_dialog_no)
        )
    }

    /**
     * Receives each intent that processOption builds, and the subclass decides how to start it.
     */
    abstract fun onIntent(intent: Intent)
    /**
     * These three callbacks receive the confirmation text together with the conversation, and no
     * analytics event is sent for these options before the call.
     */
    abstract fun onLeaveConversationAlertDialog(data: AlertDialogData, conversation: MessageGroup)
    abstract fun onBlockUserAlertDialog(data: AlertDialogData, conversation: MessageGroup)
    abstract fun onUnblockUserAlertDialog(data: AlertDialogData, conversation: MessageGroup)

    fun processOption(option: ConversationOption,
                      conversation: MessageGroup) {
        // Every ConversationOption constant has a branch here, so a new constant needs its own
        // case.
        when (option) {
            VIEW_PROFILE -> {
                AnalyticsUtils.send("Button", analyticsSource, "Profile")
                // Profile of the first participant other than the signed-in user
                val intent = conversation.users
                    .filter { it.uid != OAuthPreferences.CommunityToken.uid }.firstOrNull()
                    ?.uid?.let { ProfileActivity.getProfileIntent(context, it) }
                // The intent is null when the conversation has no user besides the signed-in one,
                // or when the first such user has a null uid. For users [me, A, B], A's profile
                // opens.
                if (intent != null) {
                    onIntent(intent)
                } else {
                    Timber.w("Unable to process VIEW_PROFILE conversation option for conversation ${conversation.uid} (${conversation.groupType})")
                }
            }
            VIEW_PARTICIPANTS -> {
                AnalyticsUtils.send("Button", analyticsSource, "ViewMembers")
                onIntent(ConversationMembersActivity.newIntent(context, conversation, ConversationMembersAction.VIEW_MEMBERS))
            }
            ADD_PARTICIPANTS -> {
                AnalyticsUtils.send("Button", analyticsSource, "AddMembers")
                // The intent comes from the overridable processAddParticipantOption, so a subclass
                // can swap the selector screen while keeping the analytics event.
                onIntent(processAddParticipantOption(context, conversation))
            }
            LEAVE_CONVERSATION -> {
                onLeaveConversationAlertDialog(leaveConversationAlertDialogData, conversation)
            }
            BLOCK_USER -> {
                onBlockUserAlertDialog(blockUserAlertDialogData, conversation)

            }
            UNBLOCK_USER -> {
                onUnblockUserAlertDialog(unblockUserAlertDialogData, conversation)
            }
            SESSION_PAGE_DETAILS -> {
                AnalyticsUtils.send("Button", analyticsSource, "ViewDetails")
                // Unlike the other navigation options, this call bypasses onIntent, so subclasses
                // cannot intercept it.
                SmartActionFactory().openSessionDetailPage(context, conversation.target?.id ?: "")
            }
        }
    }

    /**
     * By default this opens PeopleSelectorActivity for the conversation, and a subclass can
     * override it to supply a different intent for adding participants.
     */
    open fun processAddParticipantOption(context: Context,
                                         conversation: MessageGroup): Intent =
        PeopleSelectorActivity.newIntent(context, conversation, true)
}
