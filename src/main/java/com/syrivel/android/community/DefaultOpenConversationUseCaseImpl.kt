/*
 * A fallback for OpenConversationUseCaseInterface that opens nothing: it prints a message naming
 * the user and ignores the context.
 */
package com.syrivel.android.community

import android.content.Context
import com.syrivel.android.community.data.network.NetworkCommunityUser

class DefaultOpenConversationUseCaseImpl : OpenConversationUseCaseInterface {
    override fun openConversation(user: NetworkCommunityUser, context: Context) {
        print("No real implementation provided to open conversation with user $user")
    }
}
