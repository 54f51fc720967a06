/*
 * Wraps a message payload from the events subscription and turns it into network-layer types.
 * getUser builds the sender, and getMessage builds the whole Message, reusing getUser for its
 * user. isValidAsRegularMessage checks the fields that getMessage force-unwraps, so callers check
 * it first.
 */
package com.syrivel.android.messaging.subscriptions.bridgemodel

import com.syrivel.android.community.data.network.Message
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkFileResource
import com.syrivel.common.moshi.adapter.getIsoSherpaDateFormat
import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum

data class MessageEvent(
        override val data: EventsSubscription.OnEventMessageOutput
) : SubscriptionEvent {
    fun getConversationId(): String? = data.group?.uid
    /**
     * A missing type becomes UNKNOWN__, so this never returns null, and such a message is never
     * counted as REGULAR.
     */
    fun getMessageType(): MessageTypeEnum = data.messageType ?: MessageTypeEnum.UNKNOWN__

    fun getUser(): NetworkCommunityUser? = data.user?.let {
        NetworkCommunityUser(
                uid = it.uid,
                firstName = it.firstName,
                lastName = it.lastName,
                pictureFileResource = it.pictureFileResource?.let { fileResource ->
                    NetworkFileResource(
                            schemaCode = fileResource.schemaCode,
                            path = fileResource.path,
                            createdTime = fileResource.createdTime ?: ""
                    )
                }
        )
    }

    fun getMessage(): Message = data.let {
        Message(
                uid = it.uid!!,
                content = it.content!!,
                type = it.messageType!!,
                sentTime = getIsoSherpaDateFormat().parse(it.senttime!!)!!,
                user = getUser() ?: NetworkCommunityUser.default
        )
    }

    /**
     * A true result means every value getMessage unwraps is present; tempId is also required,
     * though getMessage never reads it.
     */
    fun isValidAsRegularMessage(): Boolean = getMessageType() == MessageTypeEnum.REGULAR &&
            data.uid != null &&
            data.content != null &&
            data.senttime != null &&
            data.user != null &&
            data.tempId != null

}
