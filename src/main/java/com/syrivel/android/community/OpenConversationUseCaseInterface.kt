/*
 * The contract for opening a conversation with a community user, given an Android Context.
 */
package com.syrivel.android.community

import android.content.Context
import com.syrivel.android.community.data.network.NetworkCommunityUser

interface OpenConversationUseCaseInterface {
    fun openConversation(user: NetworkCommunityUser, context: Context)
}
