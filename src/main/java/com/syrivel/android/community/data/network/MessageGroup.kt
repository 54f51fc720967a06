/*
 * Decodes a conversation group with its messages, active and inactive members and per-user read
 * states, and can be Java-serialized.
 */
package com.syrivel.android.community.data.network

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MessageGroup(
    val uid: String,

    val messages: List<Message> = arrayListOf(),

    val groupType: String?,

    val target: TargetGroup? = null,

    val users: List<NetworkCommunityUser> = emptyList(),

    val inactiveUsers: List<NetworkCommunityUser> = emptyList(),

    val messageGroupStates: List<MessageGroupState> = emptyList()
) : Serializable {
    companion object {
        const val serialVersionUID = 1L
    }

    /**
     * Merges both member lists into an ordered set, so a user present in both, by equals, appears
     * once, with active entries first.
     */
    fun getAllUsers(): List<NetworkCommunityUser> {
        return (users union inactiveUsers).toList()
    }
}
