/*
 * Drives one conversation screen by keeping Compose state for the group data, loading flag, typing
 * user, connections and error, plus a StateFlow of rendered items made of messages and date
 * dividers. At construction it subscribes to group, message and user events for every
 * conversation. For an existing conversation it also subscribes to typing events, marks the
 * conversation read and loads its history. For a new conversation it loads the user's connections
 * instead. Title, block status, bottom component and options are derived states that recompute
 * from uiState.conversationData. Sending inserts a local message under a random id, sends it and
 * then rewrites that item's status, while a conversation still carrying the placeholder uid is
 * created on the server and takes the returned id.
 */
package com.syrivel.android.messaging.conversation

import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.syrivel.android.community.R
import com.syrivel.android.community.common.dialog.AlertDialogData
import com.syrivel.android.community.connections.data.ConnectionsRepository
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.model.DateDivider
import com.syrivel.android.community.data.network.LinkState
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.MessageStatus
import com.syrivel.android.community.data.network.allUsersExcept
import com.syrivel.android.community.message.data.MessagingRepository
import com.syrivel.android.community.session.isSession
import com.syrivel.android.community.tools.CommunityBaseViewModel
import com.syrivel.android.messaging.common.domain.LeaveConversationUseCase
import com.syrivel.android.messaging.common.domain.ProcessMessageEventUseCase
import com.syrivel.android.messaging.common.domain.SetConversationAsReadUseCase
import com.syrivel.android.messaging.common.domain.UpdateConversationFromUserEventUseCase
import com.syrivel.android.messaging.common.domain.UserEventToSnackbarDataUseCase
import com.syrivel.android.messaging.common.presentation.BlockStatus
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOption
import com.syrivel.android.messaging.common.presentation.conversationoptions.resolveConversationOptions
import com.syrivel.android.messaging.common.presentation.getActiveUsers
import com.syrivel.android.messaging.common.presentation.getConversationTitle
import com.syrivel.android.messaging.common.presentation.resolveBlockStatus
import com.syrivel.android.messaging.common.presentation.fetchAndUpdateUserConnection
import com.syrivel.android.messaging.common.presentation.snackbar.BlockUnblockSnackbarData
import com.syrivel.android.messaging.conversation.domain.GetConversationHistoryUseCase
import com.syrivel.android.messaging.conversation.domain.SubscribeToConversationEventsUseCase
import com.syrivel.android.messaging.subscriptions.bridgemodel.CreateConversationEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.MessageEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UpdateGroupEvent
import com.syrivel.android.messaging.subscriptions.bridgemodel.UserEvent
import com.syrivel.android.messaging.subscriptions.data.ApolloSubscriptionsRepository
import com.syrivel.common.analytics.AnalyticsUtils
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum
import com.syrivel.core.data.remote.graphql.apollo.type.TypingEventEnum
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.util.Date
import java.util.UUID

/**
 * A null conversation leaves conversationData empty until loadConversation or an event fills it,
 * and createNewConversation picks which path init takes.
 */
class ConversationViewModel(
    val currentAuthor: NetworkCommunityUser,
    val createNewConversation: Boolean = false,
    conversation: MessageGroup? = null,
    private val communityRepository: CommunityRepository,
    internal val conversationsRepository: ConversationsRepository,
    internal val messagesRepository: MessagingRepository,
    internal val connectionsRepository: ConnectionsRepository,
    private val apolloSubscriptionsRepository: ApolloSubscriptionsRepository,
) : CommunityBaseViewModel(), KoinComponent {

    /**
     * Set before requestConnection launches its work, so a second call while the first is in
     * flight does nothing.
     */
    private var reconnectionPending = false
    /**
     * Kept so each new typing subscription first cancels the previous one, which keeps collecting
     * with the group id it was started with.
     */
    private var typingEventsJob: Job? = null
    /**
     * Resolved through Koin on first access and read only to build connectionCreationMessage.
     */
    internal val context: Context by inject()
    /**
     * Serialises updateUserConnectionsList, so a second call waits and then sees the list filled
     * by the first, skipping a second fetch.
     */
    private var userConnectionsFetchMutex = Mutex()

    /**
     * Lazy, so the string resource is only read when requestConnection actually creates a
     * conversation.
     */
    private val connectionCreationMessage: String by lazy {
        context.getString(R.string.community_connection_request_message)
    }

    /**
     * Starts at null and receives the uid of a conversation once leaving it succeeds.
     */
    private var _leaveConversationEventFlow = MutableStateFlow<String?>(null)

    /**
     * Holds the latest snackbar data produced from a user event, or null before any has arrived.
     */
    private val _blockUnblockSnackbarData = MutableStateFlow<BlockUnblockSnackbarData?>(null)

    private val updateConversationUseCase: UpdateConversationFromUserEventUseCase by inject()

    private val processMessageUseCase: ProcessMessageEventUseCase by inject()

    private val conversationEventsUseCase: SubscribeToConversationEventsUseCase by inject()

    private val getConversationHistoryUseCase: GetConversationHistoryUseCase by inject()

    private val setConversationAsReadUseCase: SetConversationAsReadUseCase by inject()

    private val leaveConversationUseCase: LeaveConversationUseCase by inject()

    /**
     * Constructed directly, unlike the other use cases, which come from Koin.
     */
    private val userEventToSnackbarDataUseCase = UserEventToSnackbarDataUseCase()

    /**
     * Every change replaces the whole object through copy, which is what makes the derivedStateOf
     * values below recompute when the fields they read change.
     */
    var uiState by mutableStateOf(
        ConversationUiState(
            conversationData = conversation,
            isNewConversation = createNewConversation
        )
    )
        /**
         * The setter is internal so the package-level helpers called with this view model can
         * write the state.
         */
        internal set

    val groupType by derivedStateOf {
        GroupTypeEnum.safeValueOf(uiState.conversationData?.groupType ?: "")
    }

    val leaveConversationEventFlow: StateFlow<String?> = _leaveConversationEventFlow.asStateFlow()

    /**
     * Falls back to an empty list when there is no conversation data.
     */
    val activeUsers by derivedStateOf {
        uiState.conversationData?.getActiveUsers(currentAuthor.uid) ?: emptyList()
    }

    /**
     * Passes the uid from the stored community token rather than currentAuthor.uid, and yields an
     * empty title when there is no data.
     */
    val conversationName: String by derivedStateOf {
        uiState.conversationData?.getConversationTitle(
            OAuthPreferences.CommunityToken.uid
        ) ?: ""
    }

    /**
     * Stays null while there is no conversation data.
     */
    internal val disconnectionState by derivedStateOf {
        uiState.conversationData?.resolveDisconnectionState(currentAuthor)
    }

    /**
     * Reports NOT_APPLICABLE when there is no conversation data.
     */
    val blockedState: BlockStatus by derivedStateOf {
        uiState.conversationData?.resolveBlockStatus(currentAuthor) ?: BlockStatus.NOT_APPLICABLE
    }

    val isSession: Boolean by derivedStateOf {
        uiState.conversationData?.isSession() ?: false
    }

    /**
     * Internal and mutable so package helpers can emit, and it holds both Message items and
     * DateDivider items in display order.
     */
    internal val _conversationItems = MutableStateFlow<List<ConversationItem>>(emptyList())
    val conversationItems: StateFlow<List<ConversationItem>> =
        _conversationItems.asStateFlow()

    /**
     * Receives the nullable conversationData directly, so the null case is handled by
     * resolveBottomComponent, and it also reads blockedState, so block changes recompute it.
     */
    internal val bottomComponent: BottomConversationComponent by derivedStateOf {
        uiState.conversationData.resolveBottomComponent(currentAuthor, blockedState)
    }

    /**
     * Also depends on blockedState, so the options change when the block status changes.
     */
    val conversationOptions: List<ConversationOption> by derivedStateOf {
        uiState.conversationData?.resolveConversationOptions(blockedState) ?: emptyList()
    }

    var dialogData: AlertDialogData by mutableStateOf(AlertDialogData.EMPTY)

    val blockUnblockSnackbarData =
        _blockUnblockSnackbarData.asStateFlow()

    /**
     * The event subscription always starts first. Typing and read marking need a server
     * conversation, so they run only for an existing one. updateMessages just logs when the data
     * is null or has an empty uid.
     */
    init {
        initEventSubscriptions()
        if (!createNewConversation) {
            initTypingEventsSubscriptions()
            setCurrentConversationAsRead()
        }
        if (createNewConversation) {
            updateUserConnectionsList()
        } else {
            updateMessages()
        }
    }

    /**
     * To be fired when a conversation is loaded
     */
    private fun initTypingEventsSubscriptions() {
        // Cancels the earlier collection so two typing streams never update userTyping at the same
        // time.
        typingEventsJob?.cancel()
        typingEventsJob = viewModelScope.launch {
            // The group id is read once here, which is why processUpdateGroupEvent calls this
            // again after a CreateConversationEvent.
            apolloSubscriptionsRepository.getTypingEvents(
                currentUserUid = currentAuthor.uid,
                groupId = uiState.conversationData?.uid
            ).collect { typingEvent ->
                uiState = uiState.copy(
                    userTyping = if (typingEvent.event == TypingEventEnum.START_TYPING) typingEvent.user.firstName else null
                )
            }
        }
    }

    /**
     * Routes each incoming event to the matching handler, and unknown event types are ignored.
     */
    private fun initEventSubscriptions() {
        viewModelScope.launch {
            // The uid is given as a lambda, so each call returns the uid current at that moment,
            // including after creation replaces the placeholder. When there is no data it yields
            // an empty string.
            conversationEventsUseCase.invoke { uiState.conversationData?.uid.orEmpty() }
                .collect { event ->
                    when (event) {
                        is UpdateGroupEvent -> processUpdateGroupEvent(event)
                        is MessageEvent -> processMessageEvent(event)
                        is UserEvent -> processUserEvent(event)
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Updates the UI state's conversation data with the new [UpdateGroupEvent].
     * If this is a [CreateConversationEvent], the loading state is reset
     * after the update so that the UI can update properly, and the typing events
     * of the conversation are subscribed to.
     *
     * @param event Event to update the conversation data with.
     */
    internal suspend fun processUpdateGroupEvent(
        event: UpdateGroupEvent
    ): Unit = withContext(Dispatchers.Main) {
        // With no existing data the event does not change conversationData. If updateConversation
        // returns null, the data is cleared.
        uiState = uiState.copy(
            conversationData = uiState.conversationData?.let { existingData ->
                val updated = event.updateConversation(existingData)
                // Only creation events refresh the user connection, and that call is made on the
                // updated group.
                if (updated != null && event is CreateConversationEvent) {
                    updated.fetchAndUpdateUserConnection(communityRepository)
                } else {
                    updated
                }
            }
        )

        // For a CreateConversationEvent the loading flag is reset even when conversationData was
        // null above.
        if (event is CreateConversationEvent) {
            // Here reconnectionPending is cleared after a successful request, which lets
            // requestConnection run again.
            if (event.data.groupType == GroupTypeEnum.RECONNECTION) {
                reconnectionPending = false
            }

            // Clears loading first, then resubscribes typing events so they use the uid the group
            // now has.
            uiState = uiState.copy(isConversationLoading = false)
            initTypingEventsSubscriptions()
        }
    }

    /**
     * Update the [MutableStateFlow] for conversation items for the UI from a [MessageEvent].
     *
     * @param event message event to add to the UI of the conversation.
     */
    internal fun processMessageEvent(event: MessageEvent) {
        // Logs and returns without launching anything when there is no conversation to merge into.
        val existingConversation = uiState.conversationData.also {
            if (it == null) Timber.e("Process message event - No conversation data available (null).")
        } ?: return

        viewModelScope.launch {
            try {
                // The use case receives the item list as it is at this moment, and the list it
                // returns replaces the whole flow value.
                val (updatedConversation, items) = processMessageUseCase(
                    event,
                    existingConversation,
                    _conversationItems.value,
                )

                // Any message event ends the loading state, so a new conversation shows content
                // once its first message arrives.
                uiState = uiState.copy(
                    conversationData = updatedConversation,
                    isConversationLoading = false,
                )
                _conversationItems.emit(items)
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is handled here. Other exceptions propagate to
                // viewModelScope.
                Timber.e(e)
            }
        }
    }

    /**
     * Applies a block or unblock style user event to the group and then publishes snackbar data.
     */
    internal fun processUserEvent(event: UserEvent) {
        try {
            // The group update is skipped when there is no data, but the snackbar below is still
            // emitted.
            uiState.conversationData?.let {
                val updatedGroup = updateConversationUseCase(
                    currentAuthor,
                    it,
                    event
                )
                uiState = uiState.copy(
                    conversationData = updatedGroup,
                )
            }
            // The catch below only covers the synchronous group update, not failures inside this
            // launched coroutine.
            viewModelScope.launch {
                val snackbarData = userEventToSnackbarDataUseCase(event)
                _blockUnblockSnackbarData.emit(snackbarData)
            }
        } catch (e: RuntimeException) {
            Timber.w(e, "Unable to update conversation for block / unblock event.")
        }
    }

    /**
     * Initializes the conversation data by looking for a conversation with the given [recipients]
     * (LoadConversation.kt: a direct one is looked up, a group one starts with a placeholder uid).
     */
    fun loadConversation(recipients: List<NetworkCommunityUser>) {
        viewModelScope.launch {
            // Fully qualified so the call reaches the package-level function rather than recursing
            // into this member of the same name.
            com.syrivel.android.messaging.conversation.loadConversation(this@ConversationViewModel, recipients)
        }
    }

    /**
     *  Updates conversation messages by fetching the conversation history.
     **/
    internal fun updateMessages() {
        // A failed checkNotNull or check throws IllegalStateException, which is caught and logged
        // below. Failures inside the launched block are left to launchAndHandle.
        try {
            val conversation =
                checkNotNull(uiState.conversationData) { "Unable to fetch conversation, conversation data must be setup first." }
            check(conversation.uid.isNotEmpty()) { "Unable to fetch conversation, conversation uid is empty." }

            launchAndHandle {
                // The fetched history replaces the whole item list, and the emit happens on the
                // main dispatcher.
                getConversationHistoryUseCase(conversation).let { items ->
                    withContext(Dispatchers.Main) {
                        _conversationItems.emit(items)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * Adds the message to the UI, then sends the message to the server.
     *
     * @param message Message to send to server.
     */
    fun newMessage(
        message: String
    ) {
        // The same preconditions as sendMessage: a failure is logged and nothing is added or sent.
        val conversation = try {
            checkNotNull(uiState.conversationData) { "Unable to send a message. Conversation data is null." }.also {
                check(it.uid.isNotEmpty()) { "Unable to send a message. Conversation data is not set up." }
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
            return
        }

        // This id is both the local item's uid and the one passed to the server, so
        // updateMessageStatus can find the item later.
        val tmpId = UUID.randomUUID().toString()
        // The author is taken from the conversation's own user list, falling back to
        // NetworkCommunityUser.default when the current author is not in it.
        val newMessage = Message(
            uid = tmpId,
            content = message,
            type = MessageTypeEnum.REGULAR,
            sentTime = Date.from(Instant.now()),
            user = conversation.users.firstOrNull { it.uid == currentAuthor.uid }
                ?: NetworkCommunityUser.default,
        )

        // With the placeholder uid the text is not added locally. It becomes the first message of
        // the created conversation instead. Any other uid adds the item at once and then sends it.
        when (conversation.uid) {
            NEW_CONVERSATION_TEMP_UID ->
                createConversation(conversation.users, message)
            else -> {
                addMessage(newMessage)
                sendMessage(tmpId, message)
            }
        }

        // Cleared after the first send on either branch, so the screen stops treating the
        // conversation as new.
        if (uiState.isNewConversation) {
            uiState = uiState.copy(isNewConversation = false)
        }
    }

    /**
     * Send a message to the Server and update its [status][Message.status].
     *
     * @param tempUID Uid of the message to update should [sendMessage] success or fail.
     */
    fun sendMessage(
        tempUID: String,
        content: String
    ) {
        // The conversation is re-read when the coroutine runs. A failed check is caught by the
        // broad catch below and marks the message ERROR.
        viewModelScope.launch {
            try {
                val conversation =
                    checkNotNull(uiState.conversationData) { "Unable to send a message. Conversation data is null." }
                check(conversation.uid.isNotEmpty()) { "Unable to send a message. Conversation data is not set up." }

                Timber.d("$tempUID : Sending message")
                val sendMessageResult = messagesRepository.sendMessage(
                    conversation.uid,
                    content,
                    tempUID
                )
                // A false result is turned into an IOException, so a rejected send and a thrown
                // error both end in the same catch.
                if (sendMessageResult) {
                    Timber.d("$tempUID : message received")
                    // Runs as a child coroutine on Main. The analytics call below does not wait
                    // for it.
                    launch(Dispatchers.Main) {
                        updateMessageStatus(tempUID, MessageStatus.SENT)
                    }
                    AnalyticsUtils.send("Button", "Conversation", "SendMessage")
                } else {
                    Timber.d("Cannot send message $tempUID with content: $content")
                    throw IOException()
                }
            } catch (exception: Exception) {
                // If no item has tempUID, updateMessageStatus emits the list unchanged.
                updateMessageStatus(tempUID, MessageStatus.ERROR)
            }
        }
    }

    /**
     * Creates the conversation on the server with the first message and swaps in the returned id.
     */
    private fun createConversation(
        users: List<NetworkCommunityUser>,
        message: String
    ) {
        launchAndHandle {
            // Drops users from the front only while they match the current author. For example,
            // [me, a, b] becomes [a, b].
            val recipientsIds = users
                .dropWhile { it.uid == currentAuthor.uid }
                .map { it.uid }
            val messageGroupId = conversationsRepository
                .createConversation(recipientsIds, message)

            // When the repository returns null, the placeholder uid stays in place.
            messageGroupId?.let {
                launch(Dispatchers.Main) {
                    // Replacing the uid lets later sends take the normal path, while typing and
                    // loading are handled when the CreateConversationEvent arrives.
                    uiState = uiState.copy(
                        conversationData = uiState.conversationData?.copy(uid = messageGroupId),
                    )
                }
            }
        }
    }

    fun leaveConversation() {
        launchAndHandle {
            // Does nothing when there is no conversation.
            val group = uiState.conversationData ?: return@launchAndHandle
            if (leaveConversationUseCase(group, currentAuthor.uid)) {
                // The uid is re-read after the use case finishes, and tryEmit on a StateFlow
                // always succeeds.
                _leaveConversationEventFlow.tryEmit(uiState.conversationData?.uid ?: "")
            }
        }
    }

    private fun addMessage(message: Message) {
        // The date is taken once, before the launch, so the tag and the divider agree.
        val today = LocalDate.now()
        val messageWithTimelineTag = message.resolveTimelineTag(today)

        viewModelScope.launch {
            _conversationItems.update { list ->
                list.toMutableList().apply {
                    // New items go at index 0. When a new segment starts, the message comes first
                    // and its DateDivider second, which relies on timelineTag being set in that
                    // case.
                    if (shouldSegmentForNewMessage(messageWithTimelineTag)) {
                        addAll(
                            0,
                            listOf(
                                messageWithTimelineTag,
                                DateDivider(messageWithTimelineTag.timelineTag!!)
                            )
                        )
                    } else {
                        add(0, messageWithTimelineTag)
                    }
                }
            }
        }
    }

    /**
     * Updates the [Message.status] of a message in the UI.
     *
     * @param id of the [Message] to update.
     * @param status to assign.
     */
    internal suspend fun updateMessageStatus(id: String, status: MessageStatus): Unit =
        withContext(Dispatchers.Main) {
            // Works on a copy and swaps the matching Message by index. For example, id not found
            // gives -1, so nothing is replaced and the same content is re-emitted.
            _conversationItems.value.toMutableList().apply {
                indexOfFirst { it is Message && it.uid == id }
                    .takeIf { it >= 0 }
                    ?.let {
                        (this[it] as Message).let { storedMessage ->
                            this[it] = storedMessage.copy(
                                status = status,
                            )
                        }
                    }
            }.also {
                _conversationItems.emit(it)
            }
        }

    /**
     * Indicates the user is typing or not in the conversation that this viewmodel is related to.
     *
     * @param value Is user typing.
     */
    internal fun setTyping(value: Boolean) {
        viewModelScope.launch {
            // Does nothing when there is no conversation.
            val conversationUid = uiState.conversationData?.uid ?: return@launch
            messagesRepository.notifyTyping(conversationUid, value)
        }
    }

    /**
     * Immediately set the current conversation as read.
     */
    fun setCurrentConversationAsRead() {
        viewModelScope.launch {
            uiState.conversationData?.let {
                // Marks the conversation read only when it has a read state for the current
                // author, passing that state's uid and the group.
                it.messageGroupStates?.find { it.user?.uid == currentAuthor.uid }?.let { state ->
                    setConversationAsReadUseCase(state.uid, it)
                }
            }
        }
    }

    /**
     * Loads the connection list that is shown when starting a new conversation.
     */
    private fun updateUserConnectionsList() {
        viewModelScope.launch {
            // Inside the lock the empty check and the assignment happen together, so concurrent
            // calls cannot both fetch.
            userConnectionsFetchMutex.withLock(this@ConversationViewModel) {
                uiState = uiState.copy(
                    userConnections = if (uiState.userConnections.isEmpty()) {
                        communityRepository.getUserConnections("" to "")
                    } else {
                        // If user connections already exist, no need to update the list.
                        uiState.userConnections
                    }
                )
            }
        }
    }

    /**
     * Accepts the connection request of the conversation and, once confirmed,
     * its related conversation.
     */
    internal fun acceptConnectionAndConversation() {
        // Analytics is sent at once, before the accept outcome is known.
        uiState.conversationData?.let { group ->
            launchAndHandle {
                com.syrivel.android.messaging.conversation.acceptConnectionAndConversation(group, this@ConversationViewModel)
            }
            AnalyticsUtils.send("Button", "Conversation", "AcceptConnection")
        }
    }

    /**
     * Does NOT accept the connection request of the conversation,
     * and therefore also declines the related conversation.
     */
    internal fun declineConnectionAndConversation() {
        // Analytics is sent at once, before the decline outcome is known.
        uiState.conversationData?.let { group ->
            launchAndHandle {
                com.syrivel.android.messaging.conversation.declineConnectionAndConversation(group, this@ConversationViewModel)
            }
            AnalyticsUtils.send("Button", "Conversation", "IgnoreConnection")
        }
    }

    /**
     * Checks if a conversation is of the DISCONNECTED group type.
     * If it is, requests a connection to the other user and, once invited,
     * creates a new conversation with them.
     */
    internal fun requestConnection() {
        // Repeated calls do nothing while a reconnection is pending. The flag is cleared by a
        // RECONNECTION CreateConversationEvent, or when no conversation was requested.
        if (!reconnectionPending) {
            // Set synchronously, before the coroutine starts, so a rapid second call is already
            // blocked.
            reconnectionPending = true
            launchAndHandle {
                var conversationRequested = false
                try {
                    // With no conversation data, the analytics event is sent and the coroutine
                    // returns.
                    val group = uiState.conversationData ?: run {
                        return@launchAndHandle AnalyticsUtils.send(
                            "Button",
                            "Conversation",
                            "RequestConnection"
                        )
                    }
                    // Only a group whose type is the string DISCONNECTED goes on to request a
                    // connection.
                    if (group.groupType != "DISCONNECTED") return@launchAndHandle
                    // Picks the first user whose uid differs from the stored token uid, and
                    // returns if there is none.
                    val disconnectedUser = group.users
                        .find { it.uid != OAuthPreferences.CommunityToken.uid } ?: return@launchAndHandle

                    // A null connection or a link state other than INVITED leaves
                    // conversationRequested false.
                    communityRepository.createConnectionToAsync(disconnectedUser.uid)?.let {
                        if (it.linkState == LinkState.INVITED) {
                            conversationRequested = conversationsRepository.createConversation(
                                listOf(disconnectedUser.uid),
                                connectionCreationMessage
                            ) != null
                        }
                    }

                    AnalyticsUtils.send("Button", "Conversation", "RequestConnection")
                } finally {
                    // Runs on early returns and on exceptions too. For example, a thrown
                    // repository error leaves conversationRequested false, so the flag is reset
                    // and a later call can retry.
                    if (!conversationRequested) reconnectionPending = false
                }
            }
        }
    }

    internal fun blockUser() {
        uiState.conversationData?.let {
            // allUsersExcept may return null, and both null and an empty list end blockUser
            // without sending anything.
            val otherUsers = it.allUsersExcept(OAuthPreferences.CommunityToken.uid)
            val bestOtherUser =
                otherUsers?.firstOrNull() ?: return

            // Sent before the request, whether or not blocking then succeeds.
            AnalyticsUtils.send("Button", "Conversation", "Block")

            launchAndHandle {
                conversationsRepository.blockUser(bestOtherUser.uid)
            }
        }
    }

    internal fun unblockUser() {
        uiState.conversationData?.let {
            // Mirrors blockUser: the first user other than the token's uid is the target.
            val otherUsers = it.allUsersExcept(OAuthPreferences.CommunityToken.uid)
            val bestOtherUser =
                otherUsers?.firstOrNull() ?: return

            // Sent before the request, whether or not unblocking then succeeds.
            AnalyticsUtils.send("Button", "Conversation", "Unblock")

            launchAndHandle {
                conversationsRepository.unblockUser(bestOtherUser.uid)
            }
        }
    }

    fun dismissError() {
        // Clears the error so the UI stops showing it.
        uiState = uiState.copy(error = null)
    }

    companion object {
        /**
         * A sentinel uid matched in newMessage, where a conversation carrying it is created on the
         * server instead of messaged.
         */
        private const val NEW_CONVERSATION_TEMP_UID = "01234567-0123-0123-0123-0123456789ab"
    }
}
