/*
 * Holds the people selector's Compose-observable state: a fixed user list, type and flag, plus a
 * mutable search text and selection. The filtered users and the list display state are derived
 * from these, and they recompute when the search text or the selection changes. The search text
 * and selection are changed only through updateSearchFieldValue, addSelectedUser and
 * removeSelectedUser. The Saver stores all five values by position, so the state survives
 * recreation.
 */
package com.syrivel.android.messaging.peopleselector

import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.messaging.common.presentation.asFilterToFirstNameAndLastName
import com.syrivel.android.messaging.common.presentation.filterByName

import java.io.Serializable

@Stable
class PeopleSelectorState {
    companion object {
        /**
         * Save and restore must keep the same slot order: users, type, search text, selection,
         * flag. Restore casts each slot back, so a reorder fails with a ClassCastException.
         */
        internal val Saver = Saver<PeopleSelectorState, ArrayList<Serializable>>(
            save = {
                arrayListOf(it.users.toTypedArray(), it.type, it._searchFieldValue, it._selectedUsers.toTypedArray(), it.enableOpenCommunityUsers)
            },
            restore = {
                val users = (it[0] as Array<NetworkCommunityUser>).toList()
                val type = it[1] as PeopleSelectorType
                val searchFieldValue = it[2] as String
                val selectedUsers = (it[3] as Array<NetworkCommunityUser>).toList()
                val enableOpenCommunityUsers = it[4] as Boolean

                PeopleSelectorState(users, type, searchFieldValue, selectedUsers, enableOpenCommunityUsers)
            }
        )
    }

    val users: List<NetworkCommunityUser>
    val type: PeopleSelectorType
    val enableOpenCommunityUsers: Boolean

    var _searchFieldValue: String by mutableStateOf("")
        private set
    val searchFieldValue: String
        get() = _searchFieldValue

    var _selectedUsers: List<NetworkCommunityUser> by mutableStateOf(listOf())
        private set
    val selectedUsers: List<NetworkCommunityUser>
        get() = _selectedUsers

    private val _filteredUsers: List<NetworkCommunityUser> by derivedStateOf {
        val (firstNameFilter, lastNameFilter) = _searchFieldValue.asFilterToFirstNameAndLastName()

        users.filterByName(firstNameFilter, lastNameFilter).let { unfilteredUsers ->
            if (type.selectMultiple) {
                // In multi-select modes, selected users are left out of the results. For example,
                // with users A, B and C and A selected, a search matching all three yields B and
                // C.
                unfilteredUsers.filter { !_selectedUsers.contains(it) }
            }
            else {
                unfilteredUsers
            }
        }
    }

    val filteredUsers: List<NetworkCommunityUser>
        get() = _filteredUsers

    enum class ListState {
        Normal,
        Empty,
        NoResults,
        Invisible
    }

    private val _listState by derivedStateOf {
        // The checks run in order, so an empty user list gives Empty whatever the search or
        // selection.
        when {
            users.isEmpty() -> ListState.Empty
            _searchFieldValue.isNotEmpty() && filteredUsers.isEmpty() -> {
                // For CreateConversation with a selection, a search that matches nothing hides the
                // list instead of showing NoResults.
                if (type == PeopleSelectorType.CreateConversation && _selectedUsers.isNotEmpty()) {
                    ListState.Invisible
                }
                else {
                    ListState.NoResults
                }
            }
            type == PeopleSelectorType.CreateConversation && _searchFieldValue.isEmpty() && _selectedUsers.isNotEmpty() -> ListState.Invisible
            else -> ListState.Normal
        }
    }

    val listState: ListState
        get() = _listState

    constructor(users: List<NetworkCommunityUser>, type: PeopleSelectorType, enableOpenCommunityUsers: Boolean) {
        this.users = users
        this.type = type
        this.enableOpenCommunityUsers = enableOpenCommunityUsers
    }

    /**
     * Used by the Saver to rebuild a state with its saved search text and selection.
     */
    constructor(users: List<NetworkCommunityUser>, selectorType: PeopleSelectorType, searchFieldValue: String, selectedUsers: List<NetworkCommunityUser>, enableOpenCommunityUsers: Boolean) : this(users, selectorType, enableOpenCommunityUsers) {
        _searchFieldValue = searchFieldValue
        _selectedUsers = selectedUsers
    }

    fun updateSearchFieldValue(value: String) {
        _searchFieldValue = value
    }

    fun addSelectedUser(user: NetworkCommunityUser) {
        // Clearing the search after a pick brings back the full list, minus the selection in
        // multi-select modes.
        _searchFieldValue = ""
        // Multi-select appends to a new list so the state write is seen; single-select replaces
        // any earlier pick.
        _selectedUsers = if (type.selectMultiple) {
            _selectedUsers.toMutableList().apply { add(user) }
        } else {
            listOf(user)
        }
    }

    fun removeSelectedUser(user: NetworkCommunityUser) {
        // remove drops only the first equal entry; single-select clears the selection whatever
        // user is passed.
        _selectedUsers = if (type.selectMultiple) {
            _selectedUsers.toMutableList().apply { remove(user) }
        } else {
            listOf()
        }
    }
}
