/*
 * Passes messaging calls straight to the remote data source. Sending returns its Boolean and lets
 * ServiceException and IOException reach the caller. Typing and last-read updates catch every
 * Exception, so they never fail the caller.
 */
package com.syrivel.android.community.message.data

import com.syrivel.network.ServiceException
import java.io.IOException
import org.koin.core.component.KoinComponent

class MessagingRepository(private val messagingRemoteDataSource: MessagingRemoteDataSource) :
    KoinComponent {
    @Throws(ServiceException::class, IOException::class)
    suspend fun sendMessage( groupId: String, message: String, uid: String): Boolean {
        return messagingRemoteDataSource.sendMessage(groupId, message, uid)
    }


    suspend fun notifyTyping(groupId: String, isTyping: Boolean) {
        // Any Exception is swallowed and not retried, so a lost typing update goes unreported.
        try {
            messagingRemoteDataSource.updateTypingStatus(groupId, isTyping)
        } catch (_: Exception) {
            // Failures are ignored.
        }
    }

    suspend fun updateConversationLastReadTimestamp(groupId: String, timestamp: Int) {
        try {
            // The Int timestamp is passed through unchanged.
            messagingRemoteDataSource.updateLastReadTimestamp(groupId, timestamp)
        } catch (_: Exception) {
            // Failures are ignored.
        }
    }
}
