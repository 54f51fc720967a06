/*
 * Opens the conversation screen for a user, first creating a connection-request conversation when
 * no direct message group exists. openConversation runs the work in an IO coroutine and keeps a
 * weak reference to its job, so calls made while that job is active are skipped.
 * openConversationScreen loads the current user and the group, then starts ConversationActivity on
 * the main thread. Service failures show their own message in a toast; any other exception shows a
 * generic toast.
 */
package com.syrivel.android.messaging.common.domain

import android.content.Context
import android.widget.Toast

import com.syrivel.android.community.OpenConversationUseCaseInterface
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.common.data.ConversationException
import com.syrivel.android.messaging.common.data.ConversationNotFoundException
import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.common.presentation.utils.showToast
import com.syrivel.network.ServiceException
import com.syrivel.sharedpreferences.repository.OAuthPreferences

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

object ConversationScreenRepository : KoinComponent,
    OpenConversationUseCaseInterface {

    /**
     * Both repositories are resolved lazily through Koin on first access, so a Koin module must
     * provide them before any conversation is opened.
     */
    private val communityRepository: CommunityRepository by inject()
    internal val conversationsRepository: ConversationsRepository by inject()
    /**
     * Shared by every caller of this singleton; the reference is weak, so the job may be collected
     * once nothing else holds it.
     */
    private var job: WeakReference<Job>? = null

    fun openConversation(
        context: Context,
        userId: String,
        messageGroup: MessageGroup?
    ) {
        // A new job starts only when none was recorded, the old one was collected, or it has
        // finished; a second tap during an open is ignored.
        if (job == null || job?.get() == null || job?.get()?.isActive == false) {
            job = WeakReference(
                CoroutineScope(Dispatchers.IO).async {
                    try {
                        if (messageGroup != null) {
                            // Open the DM
                            openConversationScreen(context, messageGroup.uid)
                        } else {
                            // Start a connection request
                            Timber.d("Conversation not found, creating a new one.")
                            // A null id means creation failed and leads to the
                            // ConversationException below; on success the id itself is not used,
                            // as the group is found by its member instead.
                            val createdGroupId =
                                conversationsRepository.createConversation(
                                    membersUIDs = listOf(userId),
                                    message = context.getString(R.string.community_connection_request_message)
                                )

                            if (createdGroupId != null) {
                                // The group is looked up by the single other member, so the screen
                                // opens the direct conversation that now exists with that user.
                                val foundGroup =
                                    conversationsRepository.lookupForConversation(
                                        arrayOf(NetworkCommunityUser(userId))
                                    )
                                if (foundGroup != null) {
                                    openConversationScreen(
                                        context,
                                        foundGroup.uid
                                    )
                                } else {
                                    throw ConversationNotFoundException("Unable to find conversation.")
                                }
                            } else {
                                throw ConversationException("Unable to initialize conversation.")
                            }
                        }
                    } catch (error: ServiceException) {
                        context.showToast(error.message, Toast.LENGTH_SHORT)
                    } catch (error: Exception) {
                        context.showToast("An error has occurred. Please try again later.", Toast.LENGTH_SHORT)
                    }
                }
            )
        }
    }

    /**
     * The user and conversation are fetched on the caller's dispatcher; only the activity start
     * moves to Main.
     */
    suspend fun openConversationScreen(context: Context, conversationId: String) {
        val currentAuthor =
            communityRepository.getUserData(OAuthPreferences.CommunityToken.uid)
        val messageGroup =
            conversationsRepository.getConversation(conversationId)

        withContext(Dispatchers.Main) {
            // Both values are required to build the intent; if either is null, the exception
            // thrown here reaches openConversation's ServiceException handler and is shown as a
            // toast.
            if (messageGroup != null && currentAuthor != null) {
                context.startActivity(
                    ConversationActivity.getOpenConversationIntent(
                        context,
                        currentAuthor,
                        messageGroup
                    )
                )
            } else {
                throw ConversationException("Current author: currentAuthor, MessageGroup: $messageGroup")
            }
        }
    }

    /**
     * Adapts the interface call: a user with no ourDirectMessageGroup takes the connection-request
     * path.
     */
    override fun openConversation(user: NetworkCommunityUser, context: Context) {
        openConversation(
            userId = user.uid,
            messageGroup = user.ourDirectMessageGroup,
            context = context
        )
    }
}
