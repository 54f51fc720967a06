/*
 * Shows the members of a message group on a Compose screen and opens a profile when one is tapped.
 * Callers build the launch Intent with newIntent, which packs the group and an action into extras.
 * onCreate reads the action back, and the view model factory reads the group only when the view
 * model is first used. Without an action the screen closes before any content is set, so the group
 * is never read.
 */
package com.syrivel.android.messaging.conversationmembers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.profile.ProfileActivity
import com.syrivel.android.design.community.theme.CommunityTheme
import timber.log.Timber

class ConversationMembersActivity : AppCompatActivity() {
    /**
     * The factory runs on the first access to viewModel, which happens inside setContent.
     * checkNotNull throws IllegalStateException if the group extra is missing or is not a
     * MessageGroup, so the screen crashes instead of showing an empty list.
     */
    private val viewModel: ConversationMembersViewModel by viewModels {
        viewModelFactory {
            initializer {
                // On API 33 and newer the typed overload is used. Older versions use the untyped
                // call with a safe cast, so a value of the wrong type becomes null.
                val data =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(
                            EXTRA_CONVERSATION,
                            MessageGroup::class.java,
                        )
                    } else {
                        intent.getSerializableExtra(EXTRA_CONVERSATION) as? MessageGroup
                    }

                ConversationMembersViewModel(checkNotNull(data))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is laid out edge to edge behind the system bars, which are made transparent
        // below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Uses the same version split as the group extra.
        val action =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_ACTION, ConversationMembersAction::class.java)
            } else {
                intent.getSerializableExtra(EXTRA_ACTION) as? ConversationMembersAction
            }

        // If action is missing, close this activity, otherwise we won't have any content.
        if (action == null) {
            Timber.w(IllegalStateException("Creating conversation members list activity without an action."))
            finish()
        } else {
            setContent {
                CommunityTheme {
                    val systemUiController = rememberSystemUiController()
                    // SideEffect reapplies the bar colors after every successful recomposition.
                    SideEffect {
                        systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = true)
                    }

                    // Tapping a member passes that item to ProfileActivity.getProfileIntent, and
                    // the navigation icon closes this screen.
                    ConversationMembersMain(
                        action = action,
                        members = viewModel.members,
                        onMemberClicked = {
                            startActivity(ProfileActivity.getProfileIntent(this, it))
                        },
                        onNavigationIconClick = ::finish,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The keys are private, so in this code only newIntent writes these extras.
         */
        private const val EXTRA_CONVERSATION = "CONVO_DATA"
        private const val EXTRA_ACTION = "CONVO_MEMBERS_ACTION"

        fun newIntent(
            context: Context,
            messageGroup: MessageGroup,
            action: ConversationMembersAction,
        ): Intent =
            Intent(context, ConversationMembersActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_CONVERSATION to messageGroup,
                        EXTRA_ACTION to action,
                    ),
                )
            }
    }
}
