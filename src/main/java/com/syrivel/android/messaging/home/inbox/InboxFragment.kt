/*
 * Hosts the inbox as a Compose list and connects the list's callbacks to the home activity and two
 * activity-scoped view models. Tapping a conversation launches the conversation screen through the
 * activity's result launcher. The new-conversation action is handled by the activity, and a long
 * press is handled by the home view model.
 */
package com.syrivel.android.messaging.home.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.android.messaging.home.MessagingHomeActivity
import com.syrivel.android.messaging.home.MessagingHomeViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The inbox section of [MessagingHomeActivity] (destination nav_inbox): the conversations of the activity's [InboxViewModel]. */
class InboxFragment : Fragment() {

    /**
     * Resolved through Koin in the activity's scope, so a recreated fragment gets the same inbox
     * state back.
     */
    private val inboxViewModel by activityViewModel<InboxViewModel>()
    /**
     * Taken from the androidx view-model store of the hosting activity, so long presses reach that
     * activity-scoped instance.
     */
    private val homeViewModel by activityViewModels<MessagingHomeViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        // This cast throws ClassCastException under any other activity, so the fragment must only
        // be added to MessagingHomeActivity.
        val home = requireActivity() as MessagingHomeActivity
        // The view is built from the inflater's context, the container is not used, and no XML
        // layout is inflated.
        return ComposeView(inflater.context).apply {
            setContent {
                // The current author is read from the view model at tap time, and the conversation
                // screen's result goes to the activity's launcher, not to this fragment.
                InboxConversationsList(
                    viewModel = inboxViewModel,
                    onStartNewConversation = home::createNewConversation,
                    onOpenConversation = {
                        home.activityResultLauncher.launch(
                            ConversationActivity.getOpenConversationIntent(home, inboxViewModel.currentAuthor, it)
                        )
                    },
                    onConversationLongPress = homeViewModel::setupConversationOptions
                )
            }
        }
    }
}
