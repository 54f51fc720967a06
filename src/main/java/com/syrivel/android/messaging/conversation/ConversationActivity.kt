/*
 * Hosts one messaging conversation screen, which either opens an existing conversation or starts a
 * new one, depending on which companion factory built its intent. The intent extras are read
 * lazily into the current user, the conversation and a new-conversation flag, and these are handed
 * to a Koin-supplied ConversationViewModel. Compose draws the screen from view model state. An
 * options handler writes confirmation dialog data into the view model, and the composition shows
 * that dialog and clears it. A leave event from the view model ends the activity with a result,
 * and each pause marks the conversation as read.
 */
package com.syrivel.android.messaging.conversation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syrivel.android.community.common.dialog.AlertDialog
import com.syrivel.android.community.common.dialog.AlertDialogData
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.common.presentation.conversationoptions.ConversationOptionsHandler
import com.syrivel.android.messaging.home.RESULT_OPEN_COMMUNITY_USERS
import com.syrivel.android.messaging.peopleselector.activity.PeopleSelectorActivity
import com.syrivel.common.analytics.AnalyticsUtils
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ConversationActivity : AppCompatActivity() {

    companion object {
        /**
         * Result code set when the user leaves the conversation; the result intent carries the
         * conversation uid under EXTRA_CONVERSATION_UID.
         */
        const val RESULT_LEAVE_CONVERSATION = 1111

        private const val EXTRA_CURRENT_AUTHOR = "CURRENT_AUTHOR"
        private const val EXTRA_CONVERSATION = "CONVERSATION"
        private const val EXTRA_NEW_CONVERSATION = "NEW_CONVERSATION"
        /**
         * Public so that the launching screen can read the uid back from the result intent.
         */
        const val EXTRA_CONVERSATION_UID = "CONVERSATION_UID"

        /**
         * The flag extra is never put here, so getBooleanExtra falls back to false and the
         * conversation extra is read.
         */
        fun getOpenConversationIntent(
            context: Context,
            currentAuthor: NetworkCommunityUser,
            conversation: MessageGroup
        ): Intent =
            Intent(context, ConversationActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_CURRENT_AUTHOR to currentAuthor,
                        EXTRA_CONVERSATION to conversation
                    )
                )
            }

        /**
         * No conversation extra is put here, so every read of conversation below is guarded by the
         * new-conversation flag.
         */
        fun getNewConversationIntent(context: Context, currentAuthor: NetworkCommunityUser): Intent =
            Intent(context, ConversationActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_CURRENT_AUTHOR to currentAuthor,
                        EXTRA_NEW_CONVERSATION to true
                    )
                )
            }
    }

    // The typed getSerializableExtra overload only exists from API 33 on.
    private val currentUser: NetworkCommunityUser by lazy {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_CURRENT_AUTHOR, NetworkCommunityUser::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_CURRENT_AUTHOR) as? NetworkCommunityUser
        }
        // Throws if the extra is missing or of another type; both factories always put it.
        extra!!
    }

    private val conversation: MessageGroup by lazy {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_CONVERSATION, MessageGroup::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_CONVERSATION) as? MessageGroup
        }
        // Only read when createNewConversation is false, because intents from
        // getNewConversationIntent lack this extra and the !! would throw.
        extra!!
    }

    private val createNewConversation: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_NEW_CONVERSATION, false)
    }

    private val viewModel: ConversationViewModel by viewModel {
        // Parameter order is current user, conversation (null for a new conversation), then the
        // flag.
        parametersOf(currentUser, if (!createNewConversation) conversation else null, createNewConversation)
    }

    /**
     * The overrides below reach viewModel only when an option fires, so building this handler does
     * not create the view model.
     */
    private val conversationOptionsHandler = object : ConversationOptionsHandler(this, "Conversation") {
        override fun processAddParticipantOption(context: Context, conversation: MessageGroup): Intent =
            PeopleSelectorActivity.newIntent(context, conversation, false)

        override fun onIntent(intent: Intent) {
            startActivity(intent)
        }

        override fun onLeaveConversationAlertDialog(data: AlertDialogData, conversation: MessageGroup) {
            // The secondary action is swapped so that confirming runs the view model action and
            // then clears the dialog; dismissing clears it as well.
            viewModel.dialogData = with(data) {
                copy(
                    secondaryAction = executeThenDismiss(viewModel::leaveConversation),
                    onDismiss = { viewModel.dialogData = AlertDialogData.EMPTY }
                )
            }
        }

        override fun onBlockUserAlertDialog(data: AlertDialogData, conversation: MessageGroup) {
            viewModel.dialogData = with(data) {
                copy(
                    secondaryAction = executeThenDismiss(viewModel::blockUser),
                    onDismiss = { viewModel.dialogData = AlertDialogData.EMPTY }
                )
            }
        }

        override fun onUnblockUserAlertDialog(data: AlertDialogData, conversation: MessageGroup) {
            viewModel.dialogData = with(data) {
                copy(
                    secondaryAction = executeThenDismiss(viewModel::unblockUser),
                    onDismiss = { viewModel.dialogData = AlertDialogData.EMPTY }
                )
            }
        }

        // Clears the dialog only after the action returns, so if the action throws, the dialog
        // data stays set.
        fun executeThenDismiss(action: () -> Unit): () -> Unit = {
            action()
            viewModel.dialogData = AlertDialogData.EMPTY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws edge to edge; the navigation bar and top insets are applied by windowInsetsPadding
        // on the content below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        lifecycleScope.launch {
            // Collection runs only while the activity is resumed and restarts on each resume; the
            // filterNotNull step skips null values.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.leaveConversationEventFlow.filterNotNull().collect { conversationUid ->
                    setResult(RESULT_LEAVE_CONVERSATION, Intent().putExtra(EXTRA_CONVERSATION_UID, conversationUid))
                    // setResult is called first so the uid reaches the caller when the activity
                    // finishes.
                    finish()
                }
            }
        }

        setContent {
            CommunityTheme {
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after each successful composition, keeping both system bars
                // transparent with dark icons.
                SideEffect {
                    systemUiController.setSystemBarsColor(
                        color = Color.Transparent,
                        darkIcons = true
                    )
                }

                // AlertDialogData.EMPTY stands for "no dialog", so a dialog is composed only when
                // dialogData holds something else.
                viewModel.dialogData.takeIf { it != AlertDialogData.EMPTY }?.let { AlertDialog(data = it) }
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    ConversationContent(
                        viewModel = viewModel,
                        optionsHandler = conversationOptionsHandler,
                        onNavigationIconClick = ::finish,
                        modifier = Modifier.windowInsetsPadding(
                            WindowInsets.navigationBars.only(
                                WindowInsetsSides.Horizontal + WindowInsetsSides.Top
                            )
                        )
                    )
                    // Later Box children draw over earlier ones, so the builder covers
                    // ConversationContent while isNewConversation is true.
                    if (viewModel.uiState.isNewConversation) {
                        ConversationBuilderContent(
                            viewModel = viewModel,
                            onNavigationIconClick = ::finish,
                            onBrowseCommunityClick = {
                                setResult(RESULT_OPEN_COMMUNITY_USERS)
                                finish()
                            }
                        )
                    }

                    // Composed last, so the centered spinner sits above both the content and the
                    // builder.
                    AnimatedVisibility(
                        visible = viewModel.isLoading.collectAsState().value,
                        modifier = Modifier.align(Alignment.Center),
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }

        // Sends an empty string for a new conversation so that the conversation extra, which is
        // absent then, is never read.
        AnalyticsUtils.send("ScreenView", "Conversation", if (!createNewConversation) conversation.groupType else "")
    }

    override fun onPause() {
        // Runs before super.onPause on every pause, including the pause that precedes finish.
        viewModel.setCurrentConversationAsRead()

        super.onPause()
    }
}
