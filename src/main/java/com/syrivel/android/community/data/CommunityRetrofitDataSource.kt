/*
 * Fetches community users, connections and connection requests from a remote service. Most methods
 * pair GraphQL query or mutation text from Android string resources with a variables map, then
 * send it through CommunityApi wrapped in callAndProcess. Every method except getGuestToken
 * catches only ServiceException; it logs the error with Timber and returns null or an empty list
 * instead of failing. The logged-in user's uid is read from CommunityToken.uid on each call rather
 * than being stored here. Query strings are read lazily from the injected Context the first time
 * they are used.
 */
package com.syrivel.android.community.data

import android.content.Context
import com.syrivel.android.community.R
import com.syrivel.android.community.data.network.CommunityUserConnection
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser
import com.syrivel.common.util.toMap
import com.syrivel.network.ServiceException
import com.syrivel.network.bodyOrNull
import com.syrivel.network.model.GraphQLQuery
import com.syrivel.network.util.GraphQLUtils
import com.syrivel.sharedpreferences.repository.OAuthPreferences.CommunityToken
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.util.UUID

/**
 * Implementing KoinComponent lets the class call inject() for its Context without taking it as a
 * constructor parameter, while CommunityApi still arrives through the constructor.
 */
class CommunityRetrofitDataSource(
    private val communityApi: CommunityApi
) : CommunityRemoteDataSource, KoinComponent {
    /**
     * This is resolved from Koin on first access, and only the lazy resource properties at the end
     * of the class read it.
     */
    private val context: Context by inject()

    /** Retrieves the guest token for [communityCode]. */
    override suspend fun getGuestToken(communityCode: String): String? {
        return try {
            // Only a successful HTTP response is read; cancellation is rethrown, and any other
            // thrown exception is logged and turned into null, a wider catch than the other calls
            // here, which only catch ServiceException.
            val response = communityApi.getGuestToken(communityCode).takeIf { it.isSuccessful }
            // The inner return leaves the function directly, and a missing body or a null token
            // also gives null.
            return response?.bodyOrNull()?.token
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    /** Uses a GraphQL query to retrieve the community user with [userId]. */
    override suspend fun getUserData(userId: String): NetworkCommunityUser? {
        return try {
            // The key "uid" has to match the variable name declared in the query text from
            // R.string.query_get_user_data.
            val variables = mapOf("uid" to userId)

            val query = GraphQLQuery(query = queryCommunityUserLookup, variables = variables)

            val result = callAndProcess { communityApi.getUserData(query) }
            // The lookup answers with a list, and only its first user is used; an empty list gives
            // null.
            result.users.firstOrNull()
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    /** Uses a GraphQL query to retrieve the extensive community user with [userId]. */
    override suspend fun getExtensiveUserData(userId: String): NetworkExtendedCommunityUser? {
        return try {
            // Both the viewed user's uid and the logged-in user's uid are sent as separate
            // variables.
            val variables = mapOf(
                "uid" to userId,
                "myUid" to CommunityToken.uid
            )

            val query = GraphQLQuery(
                query = queryCommunityUserLookupExtensive,
                variables = variables
            )

            val result = callAndProcess { communityApi.getUserDataExtensive(query) }
            result.users.firstOrNull()
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    /** Initiates a connection request to [memberUid] with a [message]. */
    override suspend fun createConnectionToAsync(
        memberUid: String,
        message: String
    ): CommunityUserConnection? {
        return try {
            // The logged-in user is the requester, sent as "userId", and the target member is sent
            // as "linkedUserId".
            val variables = mapOf(
                "userId" to CommunityToken.uid,
                "linkedUserId" to memberUid,
                "message" to message
            )

            val query = GraphQLQuery(
                query = mutationCreateConnection,
                variables = variables
            )

            val result = callAndProcess { communityApi.requestConnection(query) }
            result.request
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    /**
     * Uses a GraphQL query to retrieve a list of community users between the [offset] and [first]
     * index.
     */
    override suspend fun getCommunityUsers(
        first: Int,
        offset: Int,
        search: String
    ): List<NetworkCommunityUser> {
        return try {
            // The map is mutable so the search term can be added. For example, search "ann" adds
            // "_fts" to "ann", while an empty search leaves the key out entirely instead of
            // sending an empty string.
            val variables = mutableMapOf(
                "myUid" to CommunityToken.uid,
                "first" to first,
                "offset" to offset,
                "filter" to communityUsersQueryFilter
            )
            if (search.isNotEmpty()) variables["_fts"] = search
            val query = GraphQLQuery(query = queryCommunityUser, variables = variables)
            val response = callAndProcess { communityApi.getUsers(query) }
            return response.users
        } catch (e: ServiceException) {
            Timber.e(e)
            listOf()
        }
    }

    /**
     * Uses a GraphQL query to retrieve a list of community users between the [offset] and [first]
     * index with a [filter] and [query].
     */
    override fun getCommunityUsers(
        query: String,
        filter: String,
        first: Int,
        offset: Int
    ): List<NetworkCommunityUser> {
        // runBlocking holds the calling thread until the suspend version below has finished, so
        // this overload returns a plain list to callers that are not coroutines.
        return runBlocking { getCommunityUsersAsync(query, filter, first, offset) }
    }

    /**
     * Uses a GraphQL query to retrieve a list of community users between the [offset] and [first]
     * index with a [filter] and [query].
     */
    override suspend fun getCommunityUsersAsync(
        query: String,
        filter: String,
        first: Int,
        offset: Int
    ): List<NetworkCommunityUser> {
        return try {
            val result = callAndProcess {
                val myUid = CommunityToken.uid
                // The filter argument is a JSON template with placeholders, and buildGraphQLQuery
                // fills it in with the current uid and paging values.
                val usersQuery = buildGraphQLQuery(query, filter, myUid, first, offset)
                communityApi.getUsers(usersQuery)
            }
            return result.users
        } catch (e: ServiceException) {
            Timber.e(e)
            emptyList()
        }
    }

    /**
     * connectionUid identifies the pending connection request, not a user, and the updated request
     * comes back as result.request.
     */
    override suspend fun acceptConnectionAsync(
        connectionUid: String
    ): CommunityUserConnection? {
        return try {
            val variables = mapOf("uid" to connectionUid)
            val query = GraphQLQuery(
                query = mutationAcceptConnection,
                variables = variables
            )
            val result = callAndProcess { communityApi.acceptConnection(query) }
            result.request
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    /**
     * This mirrors acceptConnectionAsync and only sends a different mutation text.
     */
    override suspend fun ignoreConnectionAsync(connectionUid: String): CommunityUserConnection? {
        return try {
            val variables = mapOf("uid" to connectionUid)
            val query = GraphQLQuery(
                query = mutationIgnoreConnection,
                variables = variables
            )
            val result = callAndProcess { communityApi.ignoreConnection(query) }
            result.request
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    override suspend fun getUserConnections(
        filter: Pair<String, String>
    ): List<NetworkCommunityUser> {
        return try {
            val authUid = CommunityToken.uid
            // Only ACCEPTED links are matched whose user has names starting with filter.first and
            // filter.second, and where the logged-in user is on either side. For example, a pair
            // ("A", "") matches first names beginning with "A".
            val variables = mapOf(
                "filter" to mapOf(
                    "linkState" to "ACCEPTED",
                    "user" to mapOf(
                        "firstName_starts_with" to filter.first,
                        "lastName_starts_with" to filter.second
                    ),
                    "OR" to listOf(
                        mapOf("user" to mapOf("uid" to authUid)),
                        mapOf("connectedUser" to mapOf("uid" to authUid))
                    )
                )
            )
            val query = GraphQLQuery(
                query = queryUserConnections,
                variables = variables
            )
            val response = callAndProcess { communityApi.getUserConnections(query) }
            val connections = response.connections
            if (connections.isNullOrEmpty()) {
                emptyList()
            } else {
                // Both sides of each link are merged, then the logged-in user is dropped,
                // duplicates are removed by uid, and the rest is sorted by "first last". For
                // example, links (me→Bo) and (Al→me) give [me, Al] plus [Bo, me], which becomes
                // [Al, Bo].
                connections.map { it.user }.filterNotNull()
                    .plus(connections.map { it.connectedUser })
                    .filterNot { it.uid == authUid }
                    .distinctBy { it.uid }
                    .sortedBy { "${it.firstName} ${it.lastName}" }.toList()
            }
        } catch (e: ServiceException) {
            Timber.e(e)
            emptyList()
        }
    }

    /**
     * Query to return a connection between the currently logged-in member and the community member
     * with a [targetUserUid].
     */
    override suspend fun lookupConnection(
        targetUserUid: String
    ): CommunityUserConnection? {
        // Verify the community user uid.
        try {
            // The parsed value is thrown away; this only checks the format, so no request is sent
            // for a uid that is not a UUID.
            UUID.fromString(targetUserUid)
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            // This is not a valid user uid.
            return null
        }

        // Build and execute the query.
        return try {
            val authUid = CommunityToken.uid
            val result = callAndProcess {
                val variables = mapOf(
                    "authUser" to authUid,
                    "otherUser" to targetUserUid
                )
                val query = GraphQLQuery(
                    query = queryConnectionLookup,
                    variables = variables
                )
                communityApi.lookupConnection(query)
            }
            // Only the first lookup entry's ourConnection is used. An empty list, or an entry
            // without a connection, falls through to null.
            val connection = result.connectionLookup.getOrNull(0)?.ourConnection
            if (connection != null) {
                connection
            } else {
                // Verbose level is used here because having no connection is an ordinary outcome,
                // not an error.
                Timber.v("No connection found between $authUid and $targetUserUid.")
                null
            }
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    override suspend fun validateEmail(tempToken: String): String? {
        return try {
            val response = callAndProcess {
                val variables = mutableMapOf("token" to tempToken)
                val query = GraphQLQuery(
                    query = mutationVerifyEmail,
                    variables = variables
                )
                communityApi.validateUserEmail(query)
            }
            // A missing response object gives a null uid, in the same way as a caught
            // ServiceException.
            return response.response?.uid
        } catch (e: ServiceException) {
            Timber.e(e)
            null
        }
    }

    /**
     * The placeholders are replaced as plain text before parsing, so the uid string and the
     * decimal numbers end up inside the JSON text itself. For example, "{\"first\": %{first}}"
     * with first = 20 becomes "{\"first\": 20}". putIfAbsent then adds myUid, first and offset
     * only when the template did not supply them, so values written in the template take
     * precedence.
     */
    internal fun buildGraphQLQuery(
        query: String,
        variables: String,
        myUid: String,
        first: Int,
        offset: Int,
    ): GraphQLQuery {

        // Note: expected keys in variables
        // "myUid", "first", and "offset"
        val filteredVariables = variables.replace("%{myUid}", myUid)
            .replace("%{offset}", offset.toString())
            .replace("%{first}", first.toString())

        val mutableVariables = GraphQLUtils.getVariables(filteredVariables).toMutableMap()
        mutableVariables.putIfAbsent("myUid", myUid)
        mutableVariables.putIfAbsent("first", first)
        mutableVariables.putIfAbsent("offset", offset)

        return GraphQLQuery(query = query, variables = mutableVariables)
    }

    /**
     * Each query text is read from resources on first use and then reused for the life of this
     * instance.
     */
    private val queryCommunityUserLookup by lazy {
        context.getString(R.string.query_get_user_data)
    }

    private val queryCommunityUserLookupExtensive by lazy {
        context.getString(R.string.query_get_extensive_user_data)
    }

    private val queryCommunityUser by lazy {
        context.getString(R.string.query_get_community_users)
    }

    private val queryUserConnections by lazy {
        context.getString(R.string.query_get_user_connections)
    }

    private val queryConnectionLookup by lazy {
        context.getString(R.string.query_connection_lookup)
    }

    private val mutationCreateConnection by lazy {
        context.getString(R.string.query_add_connection)
    }

    private val mutationAcceptConnection by lazy {
        context.getString(R.string.query_accept_connection)
    }

    private val mutationIgnoreConnection by lazy {
        context.getString(R.string.query_ignore_connection)
    }

    private val mutationVerifyEmail by lazy {
        context.getString(R.string.query_validate_email)
    }

    /**
     * The filter resource is parsed as a JSON object once and converted to a map. JSONObject
     * throws JSONException if the text is not a JSON object, and getCommunityUsers catches only
     * ServiceException.
     */
    private val communityUsersQueryFilter by lazy {
        JSONObject(context.getString(R.string.get_community_users_filter)).toMap()
    }

}
