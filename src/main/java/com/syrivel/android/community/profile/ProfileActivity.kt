/*
 * Shows a community member's profile, reading the profile id from the launching intent and passing
 * it to the profile view model. The Compose screen calls back into the activity for three kinds of
 * work. Connection requests go to the connections-processing view model and also update the
 * profile view model's state. Opening a conversation goes to an injected use case, and contact
 * links become dial, e-mail or view intents. getProfileIntent builds the launch intent carrying
 * the id extra this activity reads.
 */
package com.syrivel.android.community.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.syrivel.android.community.OpenConversationUseCaseInterface
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.connections.presentation.ProcessConnectionsViewModel
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.users.PagedCommunityUsersWithSearchViewModel
import com.syrivel.android.design.community.theme.CommunityTheme
import com.syrivel.common.analytics.AnalyticsUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProfileActivity : AppCompatActivity() {

    /**
     * Lazy, so the intent is read only on first use; the !! throws if the activity was started
     * without this extra, which getProfileIntent always supplies.
     */
    private val profileId: String by lazy {
        intent.getStringExtra(EXTRA_PROFILE_ID)!!
    }

    /**
     * The profile id is the Koin construction parameter, so creating this view model forces
     * profileId to be read.
     */
    internal val viewModel: ProfileViewModel by viewModel {
        parametersOf(profileId)
    }

    internal val usersWithSearchViewModel: PagedCommunityUsersWithSearchViewModel by viewModel()

    private val connectionsProcessingViewModel: ProcessConnectionsViewModel by viewModel()
    private val openConversationUseCase: OpenConversationUseCaseInterface by inject()

    override fun onStart() {
        super.onStart()
        AnalyticsUtils.send("ScreenView", "Profile")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing edge to edge is what lets content show through the transparent system bars set
        // below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            val systemUiController = rememberSystemUiController()

            // SideEffect runs after every successful composition, so the transparent bars and dark
            // icons are reapplied on each recomposition.
            SideEffect {
                systemUiController.setSystemBarsColor(
                    color = Color.Transparent,
                    darkIcons = true,
                )
            }

            CommunityTheme {
                ProfileScreen(
                    viewModel,
                    usersWithSearchViewModel,
                    this::processConnectionAction,
                    this::processContactUri,
                    this::finish,
                )
            }
        }
    }

    internal fun processConnectionAction(action: ConnectionAction, user: NetworkCommunityUser) {
        when (action) {
            ConnectionAction.SendRequest,
            ConnectionAction.AcceptRequest,
            ConnectionAction.DenyRequest,
            -> {
                // Processing is started first, then the profile's connection state is set from the
                // same action without using any result of that processing.
                connectionsProcessingViewModel.processConnectionAction(action, user)
                viewModel.setConnectionState(action)
            }
            ConnectionAction.OpenConversation -> {
                openConversationUseCase.openConversation(user, this)
            }
            else -> {}
        }
    }

    // Dials phone numbers, composes e-mails and opens any other link in a viewer.
    internal fun processContactUri(uri: Uri) {
        val uriAsString = uri.toString()
        val intent = when {
            // The tel: check comes first, so a string containing both "tel:" and "mailto:" is
            // dialed.
            uriAsString.contains("tel:") -> Intent(Intent.ACTION_DIAL).apply { data = uri }
            uriAsString.contains("mailto:") -> {
                Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf(uriAsString.substringAfter("mailto:")),
                    )
                }
            }
            else -> Intent(Intent.ACTION_VIEW, uri)
        }
        // startActivity throws ActivityNotFoundException when no app resolves the intent.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; the profile stays open.
        }
    }

    companion object {
        private const val EXTRA_PROFILE_ID = "PROFILE_ID"

        /**
         * Stores profileId under the same key that the lazy profileId reads back.
         */
        fun getProfileIntent(context: Context, profileId: String): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_PROFILE_ID to profileId,
                    ),
                )
            }
        }
    }
}
