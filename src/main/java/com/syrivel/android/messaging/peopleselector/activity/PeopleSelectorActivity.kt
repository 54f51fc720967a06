/*
 * Hosts the screen for adding members to a conversation. The launching intent carries the
 * conversation and a flag, which are read lazily and passed to a Koin-supplied view model.
 * onCreate builds that view model before rendering the Compose content. The content closes the
 * screen either plainly or with RESULT_OPEN_COMMUNITY_USERS, which tells the caller to open the
 * community users list instead. newIntent writes the same private extra keys that the lazy
 * properties read.
 */
package com.syrivel.android.messaging.peopleselector.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.home.RESULT_OPEN_COMMUNITY_USERS
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class PeopleSelectorActivity : AppCompatActivity() {
    /**
     * Throws if the extra is missing or is not a MessageGroup, so the intent must carry it under
     * EXTRA_CONVERSATION as newIntent does. It is read lazily because the intent is only usable
     * once the activity exists.
     */
    private val conversation: MessageGroup by lazy {
        // API 33 adds the typed getSerializableExtra overload, and older releases need the
        // deprecated untyped call plus a cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_CONVERSATION, MessageGroup::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra(EXTRA_CONVERSATION) as? MessageGroup)!!
        }
    }

    private val suggestOpenCommunityUsersList by lazy {
        // Falls back to false when the caller left the extra out.
        intent.getBooleanExtra(EXTRA_OPEN_COMMUNITY_USERS, false)
    }

    private val viewModel: AddMembersViewModel by viewModel {
        // Passing ::finish lets the view model close the screen itself, and the first access of
        // this delegate forces both lazy reads above.
        parametersOf(conversation, ::finish, suggestOpenCommunityUsersList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the first composition, not inside its snapshot: the view model's fetch
        // writes its state from an IO thread, and a state created in a snapshot that is not yet
        // applied loses that write for the composition, which kept showing no connections.
        viewModel
        // Lets content draw under the status and navigation bars, which the transparent bar
        // colours below leave visible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            CommunityTheme {
                // Transparent system bars with dark icons
                val systemUiController = rememberSystemUiController()
                // SideEffect reapplies the bar colours after every successful recomposition.
                SideEffect {
                    systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = true)
                }
                AddMembersSelectorContent(
                    viewModel = viewModel,
                    onNavigateUp = ::finish,
                    onBrowseCommunityUsers = {
                        setResult(RESULT_OPEN_COMMUNITY_USERS)
                        finish()
                    },
                )
            }
        }
    }

    companion object {
        private const val EXTRA_CONVERSATION = "CONVERSATION"
        private const val EXTRA_OPEN_COMMUNITY_USERS = "OPEN_USERS"

        internal fun newIntent(context: Context, conversation: MessageGroup, enableNoConnectionOpenCommunityUsers: Boolean): Intent {
            return Intent(context, PeopleSelectorActivity::class.java)
                .apply {
                    // MessageGroup is stored as a Serializable extra, matching the
                    // getSerializableExtra calls above.
                    putExtras(
                        bundleOf(
                            EXTRA_CONVERSATION to conversation,
                            EXTRA_OPEN_COMMUNITY_USERS to enableNoConnectionOpenCommunityUsers,
                        ),
                    )
                }
        }
    }
}
