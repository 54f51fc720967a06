/*
 * Loads one community member's extended profile and exposes it to the screen as a single Compose
 * state object. On creation it starts a fetch through the base class's launchAndHandle. The fetch
 * splits the repository's user into about and contact sections, then replaces the state on the
 * main dispatcher. Connection actions later change only the connection state locally and make no
 * repository call.
 */
package com.syrivel.android.community.profile

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrivel.android.community.connections.data.model.ConnectionAction
import com.syrivel.android.community.connections.presentation.ConnectionState
import com.syrivel.android.community.connections.presentation.getConnectionState
import com.syrivel.android.community.data.CommunityRepository
import com.syrivel.android.community.data.network.NetworkExtendedCommunityUser
import com.syrivel.android.community.data.socialnetworks.SocialNetworksRepository
import com.syrivel.android.community.tools.CommunityBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

class ProfileViewModel(private val profileId: String, private val communityRepository: CommunityRepository) :
    CommunityBaseViewModel(), KoinComponent {

    /**
     * Starts with no user and no connection state, so the screen can render before the fetch
     * finishes.
     */
    var uiState by mutableStateOf(
        ProfileUiState(
            user = null,
            connectionState = null,
        )
    )

    init {
        launchAndHandle {
            fetchUserData()
        }
    }

    private suspend fun fetchUserData() {
        // A null user ends the method here, so uiState keeps its empty initial value.
        val user = communityRepository.getUserDataExtensive(profileId) ?: return
        // Roles are split by their relation string, "I_AM" or "I_WANT". Designations come only
        // from the first edition registration mapping's demographic answers.
        val aboutUiState = AboutUiState(
            bio = user.bio.orEmpty(),
            iAm = user.profileRoles?.filter { it.relation == "I_AM" }?.map { it.profileRole.name }
                .orEmpty(),
            iWant = user.profileRoles?.filter { it.relation == "I_WANT" }
                ?.map { it.profileRole.name }.orEmpty(),
            interests = user.interests?.map { it.interest.name }.orEmpty(),
            designations = user.editionRegistrationMappings?.firstOrNull()?.editionRegistration?.demographicAnswers?.map { it.value }.orEmpty(),
        )

        // Websites are the URLs whose type is "website", while social links are matched on name
        // "social". Each social link is paired with its network and sorted by that network.
        val contactUiState = ContactUiState(
            websites = getUrlsForType(user, "website").map { Uri.parse(it.sanitizePath()) },
            socialNetworks = user.urls
                ?.filter { it.name == "social" }
                ?.map {
                    Uri.parse(it.url.sanitizePath())
                }
                ?.map {
                    (SocialNetworksRepository.getSocialNetworkFromPath(it) to it)
                }
                ?.sortedBy { it.first }
                .orEmpty()
        )
        // The state is written on the main thread, and copy keeps any fields not set here.
        withContext(Dispatchers.Main) {
            uiState = uiState.copy(
                user = user,
                about = aboutUiState,
                contact = contactUiState,
                connectionState = NetworkExtendedCommunityUser.reduced(user).getConnectionState()
            )
        }

    }

    /**
     * A null URL list gives an empty list, and any of the given types counts as a match.
     */
    private fun getUrlsForType(user: NetworkExtendedCommunityUser, vararg type: String) =
        user.urls?.filter { it.type in type }?.map { it.url } ?: emptyList()

    private fun String.sanitizePath() = takeIf { startsWith("https://") || startsWith("http://") } ?: "https://$this"

    /**
     * Shows the outcome of an action at once: sending shows Invited, accepting shows Accepted, and
     * denying returns to RequestConnection. Any other action leaves the state as is.
     */
    fun setConnectionState(action: ConnectionAction) {
        when (action) {
            ConnectionAction.SendRequest -> uiState =
                uiState.copy(connectionState = ConnectionState.Invited)
            ConnectionAction.AcceptRequest -> uiState =
                uiState.copy(connectionState = ConnectionState.Accepted)
            ConnectionAction.DenyRequest -> uiState =
                uiState.copy(connectionState = ConnectionState.RequestConnection)
            else -> { /* do nothing */
            }
        }
    }

}
