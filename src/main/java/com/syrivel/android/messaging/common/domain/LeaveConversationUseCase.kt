package com.syrivel.android.messaging.common.domain

import com.syrivel.activtouch.common.tryLogCrashlytics
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.common.analytics.AnalyticsUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class LeaveConversationUseCase(private val conversationRepository: ConversationsRepository) {
    // Serializes leave requests.
    private val mutex = Mutex()

    /**
     * Leaves the group conversation. Calls for the same [conversation] are serialized, and 1:1 conversations can't be left.
     * @return the result reported by the repository.
     */
    suspend operator fun invoke(conversation: MessageGroup, currentUserUid: String?): Boolean {
        "Leaving conversation ${conversation.uid}. Current user: $currentUserUid.".also { logMessage ->
            Timber.d(logMessage)
            // The same text is also passed to the Crashlytics logging helper.
            tryLogCrashlytics(logMessage)
        }

        // Checks run before the lock is taken, so invalid input throws IllegalArgumentException
        // without blocking other callers.
        require(conversation.uid.isNotEmpty()) {
            "Conversation UID cannot be empty."
        }
        // Only the exact type string "GROUP" passes; any other type is rejected.
        require(conversation.groupType == "GROUP") {
            "Cannot leave a 1:1 conversation."
        }

        // The current user must still be an active member of the conversation.
        requireNotNull(conversation.users.find { it.uid == currentUserUid }) {
            "User is not part of the conversation."
        }

        return mutex.withLock {
            // The analytics event is sent before the repository call, so it is recorded even if
            // leaving then fails or throws.
            AnalyticsUtils.send("Button", "Conversation", "LeaveGroup")
            conversationRepository.leaveConversation(conversation.uid)
        }
    }
}
