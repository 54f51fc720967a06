/*
 * Shows a full-screen page that embeds the inflated community users layout under a top bar whose
 * only action closes the page. Callers launch it through newIntent, which stores the current
 * author as an extra that the inbox view model reads back as its constructor parameter. The window
 * draws edge to edge, so the composed column pads itself for the status bar and the bars are made
 * transparent.
 */
package com.syrivel.android.messaging.home.users

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.design.community.composables.CommunityTopAppBar
import com.syrivel.android.design.community.composables.NavigateUpIconButton
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.android.messaging.databinding.CommunityUsersContentBinding
import com.syrivel.android.messaging.home.inbox.InboxViewModel
import com.syrivel.presentation.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class CommunityUsersActivity
    : BaseActivity(),
    KoinComponent {

    // Koin runs this block only when the view model is first created, so the extra must be present
    // and hold a NetworkCommunityUser; otherwise the non-null assertion throws.
    private val inboxViewModel: InboxViewModel by viewModel {
        val currentAuthor =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 deprecates the untyped overload, so the class is passed here; older
                // releases use the cast below, where an extra of another type becomes null.
                intent.getSerializableExtra(EXTRA_CURRENT_AUTHOR, NetworkCommunityUser::class.java)
            } else {
                intent.getSerializableExtra(EXTRA_CURRENT_AUTHOR) as? NetworkCommunityUser
            }

        parametersOf(currentAuthor!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read creates the view model eagerly, then fetches the direct conversations
        // that accepting or ignoring a request answers in
        inboxViewModel.fetchConversations()

        // Lets content draw behind the status and navigation bars; the transparent bar colour and
        // the status bar spacer below rely on this.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            CommunityTheme {
                val systemUiController = rememberSystemUiController()
                // SideEffect runs after every successful composition, so the bars are set
                // transparent with dark icons again on each recomposition.
                SideEffect {
                    systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = true)
                }

                Scaffold(
                    topBar = {
                        CommunityTopAppBar(
                            title = {},
                            actions = { NavigateUpIconButton(onClick = ::finish) }
                        )
                    },
                    content = { paddingValues ->
                        Column(modifier = Modifier.padding(paddingValues)) {
                            // Reserves the status bar height above the embedded layout, since
                            // edge-to-edge drawing no longer does.
                            Spacer(modifier = Modifier.statusBarsPadding())
                            // the messaging home's Community section, which shares this activity's inbox
                            AndroidView(factory = { CommunityUsersContentBinding.inflate(LayoutInflater.from(it)).root })
                        }
                    }
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation reuses the back handling and reports the event as handled.
        onBackPressed()
        return true
    }

    companion object {
        private const val EXTRA_CURRENT_AUTHOR: String = "CURRENT_AUTHOR"

        fun newIntent(
            context: Context,
            author: NetworkCommunityUser
        ): Intent =
            Intent(context, CommunityUsersActivity::class.java)
                .apply {
                    // Allows the activity to be started from a context that is not an activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // The author goes in as a Serializable extra under the same key the view model
                    // block reads.
                    putExtras(bundleOf(EXTRA_CURRENT_AUTHOR to author))
                }
    }
}
