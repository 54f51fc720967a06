/*
 * Shows a searchable, paged list of community users in Compose and turns taps on that list into
 * navigation or connection changes. Taps on a user open their profile, and connection buttons go
 * to processConnectionAction. That method either opens a direct conversation or passes the action
 * to the connection view model. The inbox view model belongs to the host activity, and it supplies
 * the current author and the conversation lookup that some actions need.
 */
package com.syrivel.android.messaging.home.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.connections.data.model.ConnectionAction.AcceptRequest
import com.syrivel.android.community.connections.data.model.ConnectionAction.DenyRequest
import com.syrivel.android.community.connections.data.model.ConnectionAction.OpenConversation
import com.syrivel.android.community.connections.data.model.ConnectionAction.SendRequest
import com.syrivel.android.community.connections.presentation.ProcessConnectionsViewModel
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.profile.ProfileActivity
import com.syrivel.android.community.users.PagedCommunityUsersWithSearchViewModel
import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.android.messaging.home.inbox.InboxViewModel
import com.syrivel.common.analytics.AnalyticsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CommunityUsersFragment : Fragment() {

    private val usersViewModel by viewModel<PagedCommunityUsersWithSearchViewModel>()
    private val connectionViewModel by viewModel<ProcessConnectionsViewModel>()
    /**
     * Scoped to the host activity rather than this fragment, so the conversation lookups below
     * read the same inbox state as the activity's other screens.
     */
    private val inboxViewModel by activityViewModels<InboxViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        // The Compose view is the whole fragment view and fills its parent, with no XML layout
        // behind it.
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                CommunityUsersList(
                    usersViewModel = usersViewModel,
                    onConnectionAction = ::processConnectionAction,
                    onClick = ::openProfile,
                    modifier = Modifier.background(Color.White)
                )
            }
            // Runs on every onCreateView, so a screen view is sent again whenever the view is
            // rebuilt, for example when coming back from the back stack.
            AnalyticsUtils.send("ScreenView", "Community", "Messaging")
        }
    }

    /**
     * Sends each action kind to what it needs: opening a chat needs a context and a conversation,
     * sending a request needs only the user, and answering a request also needs the conversation's
     * uid.
     */
    private fun processConnectionAction(
        action: ConnectionAction,
        communityUser: NetworkCommunityUser
    ) {
        when (action) {
            OpenConversation -> {
                context?.let {
                    val senderUser = inboxViewModel.currentAuthor
                    // If no direct conversation exists, this returns from the whole method without
                    // logging; the Timber message below only covers a missing context.
                    val conversation = inboxViewModel.getDirectConversation(targetUser = communityUser) ?: return
                    startActivity(
                        ConversationActivity.getOpenConversationIntent(
                            it,
                            senderUser,
                            conversation
                        )
                    )
                } ?: Timber.e("Unable to open conversation, current context is null.")
            }
            SendRequest -> connectionViewModel.processConnectionAction(action, communityUser)
            AcceptRequest, DenyRequest -> {
                // Nothing is sent and only an error is logged when either the conversation or its
                // uid is null.
                inboxViewModel.getDirectConversation(communityUser)?.uid?.let { conversationUid ->
                    connectionViewModel.processConnectionAction(
                        action = action,
                        user = communityUser,
                        conversationUid = conversationUid
                    )
                } ?: Timber.e("Unable to find conversation for $action")
            }
            else -> Unit
        }
    }

    /**
     * When the fragment is detached and context is null, the tap is dropped without notice.
     */
    private fun openProfile(profileId: String) {
        context?.let {
            startActivity(ProfileActivity.getProfileIntent(it, profileId))
        }
    }
}
