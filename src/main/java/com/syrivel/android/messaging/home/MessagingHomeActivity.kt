/*
 * Shows the messaging home screen: a Compose scaffold whose content is a fragment NavHost that
 * switches between an inbox section and a community-users section. The author passed in the intent
 * feeds both view models. The home view model holds the selected section and the pending alert
 * dialog, and the inbox view model handles conversations, blocking and event subscription. The
 * section is kept in step from both directions: user selections and activity results call
 * navigateToSection and set it, and the nav controller's destination callback writes it back.
 * Conversation-option callbacks either start intents or fill the dialog data, whose confirm and
 * dismiss actions reset it to EMPTY.
 */
package com.syrivel.android.messaging.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syrivel.android.community.common.dialog.AlertDialogData
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.allUsersExcept
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.R
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler
import com.syrivel.android.messaging.common.presentation.snackbar.getMessage
import com.syrivel.android.messaging.conversation.ConversationActivity
import com.syrivel.android.messaging.databinding.ContentHomeBinding
import com.syrivel.android.messaging.home.inbox.InboxFragment
import com.syrivel.android.messaging.home.inbox.InboxViewModel
import com.syrivel.android.messaging.home.users.CommunityUsersFragment
import com.syrivel.android.messaging.peopleselector.activity.PeopleSelectorActivity
import com.syrivel.common.analytics.AnalyticsUtils
import com.syrivel.sharedpreferences.repository.OAuthPreferences
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Registers itself as the destination listener, so back navigation inside the NavHost also updates
 * homeViewModel.section.
 */
class MessagingHomeActivity : AppCompatActivity(), NavController.OnDestinationChangedListener {

    /**
     * Evaluated on first use, when a view model is created, so the intent is read only after the
     * activity has it.
     */
    private val currentAuthor by lazy {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_CURRENT_AUTHOR, NetworkCommunityUser::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_CURRENT_AUTHOR) as? NetworkCommunityUser
        }
        // Throws IllegalStateException when the extra is absent. Below API 33 it also throws when
        // the extra is not a NetworkCommunityUser, because the safe cast yields null.
        checkNotNull(extra)
    }

    // For communicating with Home VM
    private val homeViewModel by viewModels<MessagingHomeViewModel> {
        // The factory has a single initializer that passes currentAuthor to the constructor.
        // Because viewModels is lazy, the author is read only when homeViewModel is first
        // accessed.
        InitializerViewModelFactoryBuilder()
            .apply { addInitializer(MessagingHomeViewModel::class) { MessagingHomeViewModel(currentAuthor) } }
            .build()
    }

    // For communicating with Inbox VM
    private val inboxViewModel by viewModel<InboxViewModel>(parameters = { parametersOf(currentAuthor) })

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is STARTED, as registerForActivityResult requires. Both the options handler and
     * createNewConversation launch through it.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // RESULT_OPEN_COMMUNITY_USERS switches the screen to the CommunityUsers section. Any other
            // result leaves the current section unchanged.
            if (it.resultCode == RESULT_OPEN_COMMUNITY_USERS) {
                navigateToSection(
                    MessagingHomeSection.CommunityUsers
                ) { homeViewModel.section = MessagingHomeSection.CommunityUsers }
            }
        }

    /**
     * Conversation options raised from the inbox land here, tagged with the "Inbox" analytics
     * source.
     */
    private val conversationOptionsHandler = object : ConversationOptionsHandler(
        this,
        analyticsSource = "Inbox"
    ) {

        // Matches the resolved component's class name, so only PeopleSelectorActivity is started
        // through the launcher whose result can switch the section.
        override fun onIntent(intent: Intent) {
            // if we are about to start PeopleSelectorActivity
            if (intent.resolveActivity(packageManager).className == PeopleSelectorActivity::class.java.name) {
                // start it as activity result
                activityResultLauncher.launch(intent)
            } else {
                // just start given activity - this one doesn't need result
                startActivity(intent)
            }
        }

        // Shows the dialog by storing a copy of the incoming data. Confirm leaves the conversation
        // and then clears the dialog, while dismiss only clears it.
        override fun onLeaveConversationAlertDialog(data: AlertDialogData, conversation: MessageGroup) {
            homeViewModel.dialogData = (
                data.copy(
                    onConfirm = executeThenDismiss { inboxViewModel.leaveConversation(conversation) },
                    onDismiss = { homeViewModel.dialogData = AlertDialogData.EMPTY }
                )
            )
        }

        override fun onBlockUserAlertDialog(data: AlertDialogData, conversation: MessageGroup) {
            homeViewModel.dialogData = (
                data.copy(
                    onConfirm = executeThenDismiss {
                        // The target is the first member other than the signed-in uid. For a group
                        // of [me, A] that is A. If no other member exists, nothing is blocked, but
                        // the dialog is still cleared.
                        conversation.allUsersExcept(OAuthPreferences.CommunityToken.uid).firstOrNull()
                            ?.let { inboxViewModel.blockUser(it) }
                    },
                    onDismiss = { homeViewModel.dialogData = AlertDialogData.EMPTY }
                )
            )
        }

        override fun onUnblockUserAlertDialog(data: AlertDialogData, conversation: MessageGroup) {
            homeViewModel.dialogData = (
                data.copy(
                    onConfirm = executeThenDismiss {
                        // Picks the target the same way as blocking, here to unblock.
                        conversation.allUsersExcept(OAuthPreferences.CommunityToken.uid).firstOrNull()
                            ?.let { inboxViewModel.unblockUser(it) }
                    },
                    onDismiss = { homeViewModel.dialogData = AlertDialogData.EMPTY }
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which are made transparent below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            CommunityTheme {
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful recomposition, so the transparent bars
                // and dark icons are reapplied each time.
                SideEffect { systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = true) }
                val scaffoldState = rememberScaffoldState()

                // The effect below is keyed on this value. It restarts whenever the value changes,
                // which cancels any snackbar still showing. A null value shows nothing.
                val blockUnblockSnackbarData by inboxViewModel.blockUnblockSnackbarData.collectAsState()
                // If a new SnackbarData is emitted, show the snackbar
                LaunchedEffect(blockUnblockSnackbarData, block = {
                    blockUnblockSnackbarData?.let {
                        // Resolves the message text against the activity context.
                        val message = it.getMessage(this@MessagingHomeActivity)
                        scaffoldState.snackbarHostState.showSnackbar(message = message)
                    }
                })

                // The navigation icon finishes the activity, and new conversations go through
                // createNewConversation.
                MessagingHomeScaffold(
                    homeViewModel = homeViewModel,
                    currentAuthor = inboxViewModel.currentAuthor,
                    handler = conversationOptionsHandler,
                    onNavigationIconClick = { finish() },
                    onSectionSelected = { section ->
                        navigateToSection(
                            section
                        ) {
                            homeViewModel.section = section
                        } // navigate through the NavHost and connect to the VM
                    },
                    onStartNewConversation = ::createNewConversation,
                    state = scaffoldState
                ) {
                    // SideEffect runs after the composition is applied, so the layout inflated by
                    // AndroidViewBinding below already exists. This block repeats on every
                    // recomposition, which is why both guards are needed.
                    SideEffect {
                        // the sections' graph (built here: no XML graph), set once; its start is the inbox
                        findNavController().takeIf { it.currentDestination == null }?.let {
                            // Assigning the graph navigates to its start destination, nav_inbox.
                            it.graph = it.createGraph(startDestination = R.id.nav_inbox) {
                                fragment<InboxFragment>(R.id.nav_inbox)
                                fragment<CommunityUsersFragment>(R.id.nav_community_users)
                            }
                        }
                        // to make onDestinationChanged work properly, registered at most once
                        findNavController().removeOnDestinationChangedListener(this@MessagingHomeActivity)
                        // When a listener is added while a destination is current, NavController
                        // reports that destination to it immediately, so the section is resynced
                        // right after registration.
                        findNavController().addOnDestinationChangedListener(
                            this@MessagingHomeActivity
                        )
                    }

                    // Inflates the layout that holds the sections' NavHost as the scaffold's
                    // content.
                    AndroidViewBinding(ContentHomeBinding::inflate)
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so changes made in screens launched from here show up on
        // return.
        inboxViewModel.fetchConversations()
        inboxViewModel.subscribeToEvents()
    }

    override fun onPause() {
        // Unsubscribes before super.onPause, so events are received only between onResume and
        // onPause.
        inboxViewModel.unsubscribeToEvents()
        super.onPause()
    }

    /**
     * Sends the analytics event first. The launch goes through the result launcher, so
     * RESULT_OPEN_COMMUNITY_USERS from the conversation screen switches the section.
     */
    internal fun createNewConversation() {
        AnalyticsUtils.send("Button", "Inbox", "NewConversation")
        activityResultLauncher.launch(ConversationActivity.getNewConversationIntent(this, currentAuthor))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // in the demo context, leave to the home screen once the back stack is empty
        if (homeViewModel.contextIsDemo) {
            // popBackStack returns false when nothing could be popped. Sending the home intent
            // leaves this activity alive in its task instead of finishing it.
            if (!findNavController().popBackStack()) {
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
            }
        } else {
            // Outside the demo context, back uses the default behaviour.
            super.onBackPressed()
        }
    }

    /**
     * Other destination ids leave the section unchanged.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            R.id.nav_inbox -> homeViewModel.section = MessagingHomeSection.Inbox
            R.id.nav_community_users -> homeViewModel.section = MessagingHomeSection.CommunityUsers
        }
    }

    /**
     * Wraps an action so the dialog data is reset to EMPTY after the action returns. Both confirm
     * paths above use it.
     */
    private fun executeThenDismiss(action: () -> Unit): () -> Unit {
        return {
            action()
            homeViewModel.dialogData = AlertDialogData.EMPTY
        }
    }

    companion object {

        /**
         * The same key is used to write the extra in newIntent and to read it in currentAuthor.
         */
        private const val EXTRA_CURRENT_AUTHOR = "CURRENT_AUTHOR"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-activity context.
         * bundleOf stores the author as the Serializable value that currentAuthor reads back.
         */
        fun newIntent(context: Context, author: NetworkCommunityUser): Intent {
            return Intent(context, MessagingHomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(bundleOf(EXTRA_CURRENT_AUTHOR to author))
            }
        }
    }
}
