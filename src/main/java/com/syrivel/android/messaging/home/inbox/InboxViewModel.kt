package com.syrivel.android.messaging.home.inbox

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.OfflineFirstCommunityUsersRepository
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.model.asNetworkModel
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.MessageGroupState
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.session.isSession
import com.syrivel.android.community.tools.CommunityBaseViewModel
import com.syrivel.android.community.tools.ErrorType
import com.syrivel.android.messaging.common.domain.LeaveConversationUseCase
import com.syrivel.android.messaging.common.domain.UpdateConversationFromUserEventUseCase
import com.syrivel.android.messaging.common.domain.UserEventToSnackbarDataUseCase
import com.syrivel.android.messaging.common.presentation.fetchAndUpdateUserConnection
import com.syrivel.android.messaging.common.presentation.getActiveUsers
import com.syrivel.android.messaging.common.presentation.snackbar.BlockUnblockSnackbarData
import com.syrivel.android.messaging.subscriptions.bridgemodel.AddParticipantEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.CreateConversationEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.DeleteParticipantEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.MessageEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UpdateGroupEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UpdateGroupStateEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UserEvent
import com.syrivel.android.messaging.subscriptions.domain.ApolloEventsSubscriptionUseCase
import com.syrivel.common.analytics.AnalyticsUtils
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum
import com.squareup.moshi.JsonDataException
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class InboxViewModel(
    currentAuthor: NetworkCommunityUser,
    private val communityRepository: CommunityRepository,
    private val communityUsersRepository: OfflineFirstCommunityUsersRepository,
    private val conversationsRepository: ConversationsRepository,
    private val eventsSubscriptionUseCase: ApolloEventsSubscriptionUseCase,
) : CommunityBaseViewModel(), KoinComponent {
    private var subscriptionsFlowJob: Job? = null

    /**
     * Referential equality makes every assignment of a new copy notify readers, even when the copy
     * equals the previous state.
     */
    var uiState: InboxUiState by mutableStateOf(InboxUiState(), referentialEqualityPolicy())
        private set

    private val fetchInboxMutex = Mutex()

    /**
     * Recomputed only when uiState is reassigned. Convos are kept in insertion order, and this is
     * the sorted view for display: most recent message first, conversations without messages last.
     */
    val conversations: List<MessageGroup> by derivedStateOf {
        uiState.convos.sortedByDescending { convo -> convo.messages.maxOfOrNull { it.sentTime } }
    }

    private val _blockUnblockSnackbarData = MutableStateFlow<BlockUnblockSnackbarData?>(null)
    val blockUnblockSnackbarData: StateFlow<BlockUnblockSnackbarData?> = _blockUnblockSnackbarData.asStateFlow()

    private val updateConversationUseCase: UpdateConversationFromUserEventUseCase by inject()
    private val userEventToSnackbarDataUseCase = UserEventToSnackbarDataUseCase()
    private val leaveConversationUseCase: LeaveConversationUseCase by inject()
    /**
     * Inside init the constructor parameter shadows this property, so both launches use the uid
     * passed in at construction.
     */
    var currentAuthor: NetworkCommunityUser by mutableStateOf(currentAuthor)
        private set

    init {
        // Observe local database for current user updates
        viewModelScope.launch {
            // Null emissions are skipped until a stored user exists. After that every stored
            // update replaces currentAuthor.
            communityUsersRepository.getCommunityUser(currentAuthor.uid).filterNotNull().collect {
                // The explicit receiver is needed to assign the property rather than the read-only
                // constructor parameter.
                this@InboxViewModel.currentAuthor = it.asNetworkModel()
            }
        }
        // Fetch updates from remote server
        viewModelScope.launch {
            communityUsersRepository.syncCommunityUser(currentAuthor.uid)
        }
    }

    /**
     * Malformed JSON is reported as DATA_ERROR and clears loading. Every other error goes to the
     * base handling.
     */
    override fun onError(exception: Throwable) {
        if (exception is JsonDataException) {
            serviceState = serviceState.copy(ErrorType.DATA_ERROR)
            updateLoading(false)
        } else {
            super.onError(exception)
        }
    }

    /**
     * Fetch the conversations of the inbox, leaving out direct conversations without
     * active users, and publish them to the UI state.
     */
    fun fetchConversations() {
        launchAndHandle {
            // Serializes overlapping fetches so an older result cannot overwrite state while a
            // newer one is applied. A second fetch waits until the running one releases the lock.
            fetchInboxMutex.withLock {
                val groups = conversationsRepository.getConversations()
                val newConvos =
                    groups
                        .filter {
                            (it.groupType != "DIRECT" || it.getActiveUsers(currentAuthor.uid).isNotEmpty())
                        }
                val newState = uiState.copy(convos = newConvos, loading = true)
                updateLoading(false)
                uiState = newState
                Timber.d("Fetched conversations: (${newConvos.size})")
            }
        }
    }

    /**
     * Replaces the inbox conversation having the same uid as [conversation], or appends it
     * if the inbox doesn't contain it yet.
     */
    private fun updateConversationItem(conversation: MessageGroup) {
        val newConvos: MutableList<MessageGroup> = uiState.convos.toMutableList()
        // indexOfFirst returns -1 when the uid is absent, so the conversation is appended. Display
        // order comes from the sorted conversations view.
        val convoIndex = newConvos.indexOfFirst { it.uid == conversation.uid }
        if (convoIndex >= 0) {
            newConvos[convoIndex] = conversation
        } else {
            newConvos.add(conversation)
        }
        uiState = uiState.copy(convos = newConvos)
    }

    fun leaveConversation(conversation: MessageGroup) {
        launchAndHandle {
            if (leaveConversationUseCase.invoke(conversation, currentAuthor.uid)) {
                uiState = uiState.copy(
                    convos = uiState.convos.filter {
                        // The conversation is removed locally only when the use case reports
                        // success.
                        it.uid != conversation.uid
                    },
                )
            }
        }
    }

    fun blockUser(user: NetworkCommunityUser) {
        // The analytics event is sent before the request, whatever its outcome.
        AnalyticsUtils.send(
            "Button",
            "Inbox",
            "Block",
        )
        launchAndHandle {
            conversationsRepository.blockUser(user.uid)
        }
    }

    fun unblockUser(user: NetworkCommunityUser) {
        AnalyticsUtils.send(
            "Button",
            "Inbox",
            "Unblock",
        )
        launchAndHandle {
            conversationsRepository.unblockUser(user.uid)
        }
    }

    /**
     * Gets the [MessageGroup] related to a conversation with a specific user if the
     * conversation is of a type such as DIRECT, CONNECTION, or RECONNECTION.
     *
     * @param targetUser The user the user is going to retrieve the direct conversation for.
     *
     * @return A [MessageGroup] if a direct conversation with the user has been found; null,
     * otherwise.
     */
    fun getDirectConversation(targetUser: NetworkCommunityUser): MessageGroup? {
        val directConversations = uiState.convos.filter {
            // The first match is taken from unsorted convos. If several groups of these types
            // include the user, insertion order decides which one is returned.
            it.groupType in arrayOf("DIRECT", "CONNECTION", "RECONNECTION")
        }

        val conversation = directConversations.find { group ->
            group.users.any { user -> user.uid == targetUser.uid }
        }

        if (conversation == null) Timber.e("Unable to find a direct conversation with the user ${targetUser.uid}.")

        return conversation
    }

    /*
     * SUBSCRIPTIONS EVENT FUNCTIONS
     */

    /**
     * Subscribe to real-time updates from the backend.
     */
    fun subscribeToEvents() {
        // Prevents a second concurrent collector. Once the job is cancelled or finished, isActive
        // is false and a new subscription can start.
        if (subscriptionsFlowJob?.isActive == true) return

        subscriptionsFlowJob = viewModelScope.launch {
            eventsSubscriptionUseCase.invoke().collect {
                // Event types not listed here are ignored.
                when (it) {
                    is MessageEvent -> receiveMessage(it)
                    is UpdateGroupEvent -> updateConversation(it)
                    is UpdateGroupStateEvent -> updateLastReadTimestamp(it)
                    is UserEvent -> processUserEvent(it)
                }
            }
        }
    }

    fun unsubscribeToEvents() {
        // The job reference is kept, but the isActive check above still lets subscribeToEvents
        // restart.
        subscriptionsFlowJob?.cancel()
    }

    /**
     * Update data of the [MessageGroup] related to the [MessageEvent], specifically,
     * the last message sent to the group.
     *
     * @param event A [MessageEvent] emitted the server to notify the user a
     * new message has been sent to a particular group.
     */
    private fun receiveMessage(event: MessageEvent) {
        val index = uiState.convos.indexOfFirst { it.uid == event.getConversationId() }

        if (index >= 0) {
            val oldConvo = uiState.convos[index]

            // The message list is replaced by a single-item list holding only the newest message.
            val updatedConversation = oldConvo.copy(messages = mutableListOf(event.getMessage()))

            if (!updatedConversation.isSession()) {
                // Refresh the inbox's UI whenever, after having updated the conversation object,
                // the current user isn't in session. If they are, no update is required.
                updateConversationItem(updatedConversation)
                uiState = uiState.copy(loading = true)
            }
        } else {
            Timber.w("SEND_MESSAGE event: Unable to update conversation, unable to find conversation related to this event.")
        }
    }

    /**
     * Update data of the [MessageGroup] related to the [UpdateGroupEvent].
     *
     * Depending on the type of the [UpdateGroupEvent], the related conversation is
     * removed from the inbox, created, or updated with the data of the event.
     *
     * @param event An [UpdateGroupEvent] emitted the server to notify the user that a
     * particular group has been updated.
     */
    private suspend fun updateConversation(event: UpdateGroupEvent) {
        Timber.d("Resolved event type: ${event.javaClass.simpleName}")

        try {
            // inactiveUsers may be null. The comparison with true treats a null list as not
            // removing the current user.
            if (event is DeleteParticipantEvent && event.data.inactiveUsers?.any { it.uid == currentAuthor.uid } == true) {
                // If the event is a DeleteParticipantEvent and the current user was the user the event is related to,
                // then remove the conversation from the inbox.
                val newConvoList = uiState.convos.filter { it.uid != event.data.uid }
                uiState = uiState.copy(convos = newConvoList)
            } else {
                var relevantConversation = uiState.convos.find { it.uid == event.data.uid }

                // Create a new conversation object, if:
                // - the notified event is of type CreateConversationEvent; or
                // - the event is of type AddParticipantEvent and the inbox
                //   didn't contain any related conversations.
                if (event is CreateConversationEvent || (event is AddParticipantEvent && relevantConversation == null)) {
                    Timber.d("New conversation")
                    // This throw and the one after let are caught below and logged, so the event
                    // is dropped without stopping the subscription.
                    val uid = event.data.uid ?: throw IllegalStateException("Conversation UID from event is null.")

                    // The new conversation holds a single state for the current author with
                    // lastReadTimestamp 0. The state uid is generated locally.
                    relevantConversation = MessageGroup(
                        uid = uid,
                        groupType = event.data.groupType?.rawValue,
                        messageGroupStates = listOf(
                            MessageGroupState(
                                uid = UUID.randomUUID().toString(),
                                lastReadTimestamp = 0,
                                user = this.currentAuthor,
                            ),
                        ),
                    )
                }

                // An update for a conversation not in the inbox, other than the create cases
                // above, ends up in the throw.
                relevantConversation?.let { conversation ->
                    // Apply the changes carried by the event to the conversation.
                    var updatedConvo = event.updateConversation(conversation)

                    // The group type is compared as an enum here, while the inbox filters compare
                    // raw strings.
                    if (event is CreateConversationEvent && event.data.groupType in arrayOf(GroupTypeEnum.CONNECTION, GroupTypeEnum.RECONNECTION)) {
                        // Retrieve information about the connection the user just established
                        // with community users other than the current user.
                        updatedConvo = updatedConvo.fetchAndUpdateUserConnection(communityRepository)
                    }
                    // Update the conversation in the inbox' list with the one just updated.
                    updateConversationItem(updatedConvo)
                } ?: throw IllegalStateException("No conversation related to this event has been found.")
            }
        } catch (e: Exception) {
            Timber.e(e, "${event.javaClass.simpleName} event: Unable to update conversations list.")
        }
    }

    /**
     * Process [UserEvent] and show snackbar if applicable.
     */
    private suspend fun processUserEvent(event: UserEvent) {
        try {
            // Only RuntimeException is caught, so other exceptions leave this function.
            val updated = updateConversationUseCase.invoke(currentAuthor, uiState.convos, event)
            uiState = uiState.copy(convos = updated)
            // This emit on a StateFlow never suspends. A value equal to the current one is not
            // delivered again.
            _blockUnblockSnackbarData.emit(userEventToSnackbarDataUseCase.invoke(event))
        } catch (ex: RuntimeException) {
            Timber.w(ex, "Unable to update inbox for block / unblock event.")
        }
    }

    /**
     * Update timestamp of a specific group to time user last read the conversation.
     *
     * @param event An [UpdateGroupStateEvent] emitted when the user updates the last read
     * timestamp for a specific [MessageGroupState].
     */
    private fun updateLastReadTimestamp(event: UpdateGroupStateEvent) {
        // This non-null assertion sits outside the try, so a missing group is not caught by the
        // handler below.
        val updatedIndex = uiState.convos.indexOfFirst { it.uid == event.data.group!!.uid }

        if (updatedIndex >= 0) {
            try {
                val updatedConversation = uiState.convos[updatedIndex]

                val updatedMessageGroupStates = updatedConversation.messageGroupStates.map {
                    // Only the current author's read state changes. Other participants' states are
                    // kept as they are.
                    if (it.user?.uid == currentAuthor.uid) {
                        it.copy(lastReadTimestamp = event.data.lastReadTimestamp!!)
                    } else {
                        it
                    }
                }

                val convoWithUpdatedTimestamp = updatedConversation.copy(messageGroupStates = updatedMessageGroupStates)
                Timber.d("Updating timestamp")
                val newList = uiState.convos.toMutableList()
                newList[updatedIndex] = convoWithUpdatedTimestamp
                uiState = uiState.copy(convos = newList)
            } catch (e: NullPointerException) {
                Timber.e(e, "Unable to update timestamp.")
            }
        }
    }
}
