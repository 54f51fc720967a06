/*
 * Loads the user's connections, offers those not already in the conversation, and adds the chosen
 * ones to it. selectableUsers is derived Compose state, so it recomputes when the load started in
 * init replaces userConnections. addSelectedMembers sends selectedUsers to the conversations
 * repository.
 */
package com.syrivel.android.messaging.peopleselector.activity

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.conversations.ConversationsRepository
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.tools.CommunityBaseViewModel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AddMembersViewModel(
	private val communityRepository: CommunityRepository,
	private val conversationsRepository: ConversationsRepository,
	private val conversation: MessageGroup,
	private val onUserAdditionDone: () -> Unit,
	val enableNoConnectionOpenCommunityUsers: Boolean
) : CommunityBaseViewModel() {

	private val addUsersMutex = Mutex()

	var selectedUsers by mutableStateOf(listOf<NetworkCommunityUser>())

	/**
	 * Member ids are taken once at construction, so selectableUsers filters against the membership
	 * the conversation had then.
	 */
	private val membersUIDs: List<String> = conversation.users.map { user -> user.uid }

	private var userConnections: List<NetworkCommunityUser> by mutableStateOf(listOf())

	val selectableUsers: List<NetworkCommunityUser> by derivedStateOf {
		userConnections.filter { user -> user.uid !in membersUIDs }
	}

	var completed: Boolean by mutableStateOf(false)
		private set

	init {
		fetchUserConnections()
	}

	private fun fetchUserConnections() {
		launchAndHandle {
			userConnections = communityRepository.getUserConnections("" to "")
		}
	}

	fun addSelectedMembers() {
		// Once completed is true, further calls do nothing, so the same users are not sent again.
		if (completed) return
		launchAndHandle({
			// Without a service error this marks completion and notifies the caller; otherwise
			// completed stays false and the method can run again.
			if (serviceState.error == null) {
				completed = true
				onUserAdditionDone()
			}
		}, {
			// The launching scope is the lock owner
			addUsersMutex.withLock(this) {
				conversationsRepository.addParticipantsToConversation(conversation.uid, selectedUsers)
			}
		})
	}
}
