/*
 * Backs a paged, searchable list of community users. Each search-field change launches a debounced
 * check. If the text has settled, the check invalidates the current paging source. The pager's
 * factory then builds a new source from the latest search text and stores it for the next
 * invalidation.
 */
package com.syrivel.android.community.users

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.CommunityUsersPagingSource
import com.syrivel.android.community.tools.CommunityBaseViewModel
import com.syrivel.common.DEBOUNCE_VALUE
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class PagedCommunityUsersWithSearchViewModel() : CommunityBaseViewModel(), KoinComponent {

    private val communityRepository: CommunityRepository by inject()
    private var communityUsersPagingSource: CommunityUsersPagingSource? = null
    /**
     * Compose state, so UI reading searchFieldValue recomposes on change.
     */
    private var _searchFieldValue by mutableStateOf("")
    val searchFieldValue
        get() = _searchFieldValue

    /**
     * Cleared each time a settled search triggers a reload.
     */
    private val connectionRequestsLock = mutableListOf<String>()

    fun updateSearchFieldValue(value: String) {
        if (_searchFieldValue == value) return
        _searchFieldValue = value
        viewModelScope.launch {
            delay(DEBOUNCE_VALUE)
            // Only the last keystroke's coroutine passes the equality check. Typing "ab" skips
            // reloading; "abc" or clearing to "" reloads.
            if (value == _searchFieldValue &&
                (_searchFieldValue.isEmpty() || _searchFieldValue.length >= 3)
            ) {
                // Reset and re-run search after the user stops typing
                connectionRequestsLock.clear()
                // The reference stays null until the pager first calls its factory, so earlier
                // calls do nothing.
                communityUsersPagingSource?.invalidate()
            }
        }
    }

    val communityUsersPager: Pager<Int, CommunityUserWithConnection> = Pager(
        PagingConfig(
            pageSize = CommunityRepository.PAGING_CHUNK_VOLUME,
            enablePlaceholders = false,
            initialLoadSize = CommunityRepository.PAGING_CHUNK_VOLUME
        ),
        0
    ) {
        // Called by Paging on every invalidation, so each new source captures the current search
        // text.
        Timber.d("New paging source factory with $_searchFieldValue")
        CommunityUsersPagingSource(
            communityRepository,
            _searchFieldValue
        ).also { communityUsersPagingSource = it }
    }
}
