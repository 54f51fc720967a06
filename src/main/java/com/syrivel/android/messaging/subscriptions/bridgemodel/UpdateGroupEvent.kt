/*
 * Applies a group event from the subscription to a stored MessageGroup, replacing only the fields
 * the payload actually carries. The two user-list getters turn payload users into
 * NetworkCommunityUser values, and updateConversation merges them with uid and group type into a
 * copy.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkFileResource
import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription

abstract class UpdateGroupEvent(open override val data: EventsSubscription.OnEventGroupOutput) :
    SubscriptionEvent {

    /**
     * Returns null when the payload has no users list, which makes updateConversation keep the
     * existing users, while an empty list still replaces them.
     */
    private val activeUsers: List<NetworkCommunityUser>?
        get() {
            data?.let { groupEventOutput ->
                return groupEventOutput.users?.map {
                    NetworkCommunityUser(
                        uid = it.uid,
                        firstName = it.firstName,
                        lastName = it.lastName,
                        jobTitle = it.jobTitle,
                        pictureFileResource = it.pictureFileResource?.let { fileResource ->
                            NetworkFileResource(
                                fileResource.schemaCode,
                                fileResource.path,
                                fileResource.createdTime.orEmpty()
                            )
                        },
                    )
                }
            }
            return null
        }

    /**
     * Same mapping as activeUsers but without jobTitle; null again means the current inactive list
     * is kept.
     */
    private val inactiveUsers get() = data.inactiveUsers?.map {
        NetworkCommunityUser(
            uid = it.uid,
            firstName = it.firstName,
            lastName = it.lastName,
            pictureFileResource = it.pictureFileResource?.let { fileResource ->
                NetworkFileResource(
                    fileResource.schemaCode,
                    fileResource.path,
                    fileResource.createdTime.orEmpty()
                )
            },
        )
    }

    /**
     * Each field falls back to the conversation's own value when the payload's is null: a payload
     * with uid null and users [A] gives the old uid with users [A].
     */
    internal fun updateConversation(conversation: MessageGroup) =
        conversation.copy(
            uid = data.uid ?: conversation.uid,
            groupType = data.groupType?.rawValue ?: conversation.groupType,
            users = activeUsers ?: conversation.users,
            inactiveUsers = inactiveUsers ?: conversation.inactiveUsers
        )
}
