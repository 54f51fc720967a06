/*
 * Paging 3 source that loads community users page by page through `CommunityRepository`,
 * optionally narrowed by a search string. Keys are zero-based page indexes, and the offset is the
 * key times the load size. Each user is wrapped with
 * `CommunityUserWithConnection.associateWithConnection` before being returned. Pages are only
 * appended, never prepended, and loading stops at the first empty page. Any exception during a
 * load becomes `LoadResult.Error`, which surfaces the failure to the paging consumer instead of
 * throwing.
 */
package com.syrivel.android.community.data

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrivel.android.community.connections.data.model.CommunityUserWithConnection

import timber.log.Timber

class CommunityUsersPagingSource(
    private val communityRepository: CommunityRepository,
    private val searchFilter: String? = null
) : PagingSource<Int, CommunityUserWithConnection>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CommunityUserWithConnection> {
        try {
            val loadParams =
                "key=${params.key}, loadSize=${params.loadSize}, search=$searchFilter"
            // Records the request parameters in Crashlytics so a later crash report shows the last
            // page requested.
            FirebaseCrashlytics.getInstance()
                .setCustomKey("community_users_paging_load_params", loadParams)
            Timber.d("Load params: $loadParams")
            // A null key means the first load and gives offset 0. Key 2 with loadSize 50 gives
            // offset 100.
            val offset = params.key?.times(params.loadSize) ?: 0
            Timber.d("Loading users from $offset")
            val communityUsers = communityRepository.getCommunityUsers(
                search = searchFilter.orEmpty(),
                first = params.loadSize,
                offset = offset
            )
            val usersWithConnections = communityUsers.map {
                CommunityUserWithConnection.associateWithConnection(it)
            }
            Timber.d("Loaded ${usersWithConnections.size} entities.")

            // The next key is the current key plus one while the page has users. An empty page
            // ends paging with a null next key.
            val nextKey =
                if (communityUsers.isNotEmpty()) (params.key ?: 0) + 1 else null
            // Always null, so the source never loads backwards.
            val prevKey = null
            return LoadResult.Page(
                data = usersWithConnections,
                prevKey = prevKey,
                nextKey = nextKey
            ).also {
                Timber.d("Load result - ${usersWithConnections.size} entities loaded, next key = ${it.nextKey}")
            }
        } catch (e: Exception) {
            // The error is logged, then returned as `LoadResult.Error` so Paging can show a retry
            // state.
            Timber.e(e)
            return LoadResult.Error(e)
        }
    }

    /**
     * Recovers the key of the page nearest the anchor position, either as `prevKey + 1` or as
     * `nextKey - 1`. Since `load` always sets `prevKey` to null, the second branch applies: a page
     * with `nextKey` 3 yields refresh key 2. With no anchor or page, it returns null and the
     * refresh starts from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, CommunityUserWithConnection>): Int? {
        val anchorPosition = state.anchorPosition
        val page = anchorPosition?.let { state.closestPageToPosition(it) }

        return when {
            page?.prevKey != null && page != null -> page.prevKey!! + 1
            page != null -> page.nextKey?.minus(1)
            else -> null
        }.also {
            Timber.d("Resolved refresh key $it")
        }
    }
}
