package com.syrivel.android.messaging.common.presentation

import android.content.Context
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.allUsersExcept
import com.syrivel.android.messaging.R
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Lets these top-level functions fetch the Context from Koin for string resources.
 */
private val injector = object : KoinComponent {}

/**
 * Filter collection for a group of users that will qualify for an active user
 * @param currentUserUid The uid of the logged in user
 * @return filtered collection of users
 */
fun MessageGroup.getActiveUsers(currentUserUid: String) =
    users.let { if (groupType == "GROUP" && it.size == 1) it else it.filter { user -> user.uid != currentUserUid } }

/**
 * An algorithm for building title text for conversation.
 * @param currentUserUid The uid of the logged in user
 * @return the title of the conversation or an empty string
 * */
fun MessageGroup.getConversationTitle(currentUserUid: String): String {
    // If the conversation already has a target group which defines a name
    // return the name
    this.target?.name?.apply { return this }

    // A GROUP with one user keeps that user even when it is the current user, which leads to the
    // "just you" title.
    val activeUsers = getActiveUsers(currentUserUid = currentUserUid)

    return when (activeUsers.size) {
        0 -> ""
        // The !! throws if the single user's firstName is null.
        1 -> {
            (if (this.groupType == "GROUP" && activeUsers.first().uid == currentUserUid) {
                injector.getKoin().get<Context>().getString(R.string.conversation_header_group_just_you)
            } else {
                activeUsers.first().firstName
            })!!
        }
        2 -> activeUsers.first().shortDisplayName + " & " + activeUsers[1].shortDisplayName
        // Five active users give "A, B, C + 2", where only three names are shown.
        3 -> activeUsers.first().shortDisplayName + ", " + activeUsers[1].shortDisplayName + " & " + activeUsers[2].shortDisplayName
        else -> activeUsers.first().shortDisplayName + ", " + activeUsers[1].shortDisplayName + ", " + activeUsers[2].shortDisplayName + " + " + (activeUsers.size - 3)
    }
}

/**
 * A filter function for a collection of community users
 *
 * @param firstName The first name to filter
 * @param lastName The last name to filter
 * @return The filtered items
 */
fun Collection<NetworkCommunityUser>.filterByName(firstName: String, lastName: String) = this.filter { user ->
    when {
        // When only one name part is given, it may match the start of either the first or last
        // name. Matching ignores case.
        firstName.isEmpty() && lastName.isEmpty() -> true
        firstName.isNotEmpty() && lastName.isEmpty() -> user.firstName.startsWith(firstName, true) || user.lastName.startsWith(
            firstName,
            true
        )
        firstName.isEmpty() && lastName.isNotEmpty() -> user.firstName.startsWith(lastName, true) || user.lastName.startsWith(
            lastName,
            true
        )
        else -> (user.firstName.startsWith(firstName, true) && user.lastName.startsWith(lastName, true)) ||
            "${user.firstName} ${user.lastName}".startsWith("$firstName $lastName", true)
    }
}

/**
 * Helper operator for having a declarative method to break up text into a first and a last name strings
 * @return The filter object which first value is the first name string and the last value is the last name string
 */
fun String.asFilterToFirstNameAndLastName(): Pair<String, String> =
    if (this.contains(' ')) {
        // Splitting at the first space only: "Mary Ann Smith" gives ("Mary", "Ann Smith"). The two
        // parts form exactly one pair.
        split(' ', limit = 2).zipWithNext()
            .single()
    } else {
        // Without a space, the whole text is the first name and the last name is empty.
        this to ""
    }

/**
 * This method will potentially update a conversations user to have updated connection information
 * @param communityRepository The repository dependency
 */
suspend fun MessageGroup.fetchAndUpdateUserConnection(communityRepository: CommunityRepository): MessageGroup {
    var resolvedUsers = users
    // find the first user in this conversation that is not us
    resolvedUsers.firstOrNull { it.uid != OAuthPreferences.CommunityToken.uid }?.uid?.let { otherUserUid ->
        // look up connection for that other user
        val foundConnection = withContext(Dispatchers.IO) { communityRepository.lookupConnection(otherUserUid) }
        // The connection is looked up for the other user but stored on the current user's entry.
        // If the lookup returns null, nothing changes.
        if (foundConnection != null) {
            // Find the index of the current user, if present
            val foundCurrentUserIndex = resolvedUsers.indexOfFirst { it.uid == OAuthPreferences.CommunityToken.uid }
            if (foundCurrentUserIndex >= 0) {
                val foundCurrentUser = resolvedUsers[foundCurrentUserIndex]
                // Copies the list so the original users list is not changed.
                resolvedUsers = resolvedUsers.toMutableList()
                    .apply {
                        this[foundCurrentUserIndex] = foundCurrentUser.copy(
                            ourConnection = foundConnection
                        )
                    }
                Timber.d("Connection updated.")
            }
        }
    }
    // Returns a copy even when no connection was found.
    return this.copy(
        users = resolvedUsers
    )
}

/**
 * resolveBlockStatus will determine the conversation status of the users in ths current conversation
 * @param currentAuthor The logged in user
 */
fun MessageGroup.resolveBlockStatus(currentAuthor: NetworkCommunityUser): BlockStatus {
    // If it's not a direct conversation then it doesn't matter if we are blocked
    if (this.groupType != "DIRECT") {
        return BlockStatus.NOT_APPLICABLE
    }

    // A direct conversation with no other user also counts as not applicable.
    val otherUser = this.allUsersExcept(currentAuthor.uid).firstOrNull() ?: return BlockStatus.NOT_APPLICABLE

    // If both flags are true, BLOCKED_BY_ME wins. Null flags count as not blocked.
    return when {
        otherUser.isBlockedByMe == true -> BlockStatus.BLOCKED_BY_ME
        otherUser.isBlockedByThem == true -> BlockStatus.BLOCKED_BY_THEM
        else -> BlockStatus.NOT_BLOCKED
    }
}
