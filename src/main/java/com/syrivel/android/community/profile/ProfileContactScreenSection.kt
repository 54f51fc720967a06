/*
 * Renders a profile's contact details as a vertical stack of cards, followed by an optional
 * centered row of social network icons. ContactScreenSection reads a ContactUiState and turns each
 * phone, email and website Uri into display text, either by stripping its scheme or by taking its
 * host. Tappable cards and icons pass their Uri back through the single onContactMethodClicked
 * callback, and the caller decides how to open it. A preview feeds sample data through the same
 * path under CommunityTheme.
 */
package com.syrivel.android.community.profile

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import com.syrivel.android.community.data.model.SocialNetwork
import com.syrivel.android.community.profile.composables.ContactCard
import com.syrivel.android.community.profile.composables.ContactCardType
import com.syrivel.android.community.profile.composables.SocialNetworkIcon
import com.syrivel.android.community.profile.composables.SocialNetworkIconsLayout
import com.syrivel.android.design.community.theme.CommunityTheme

/**
 * Cards appear in a fixed order: phones, then email, then websites, then other contacts, with the
 * social icons below them.
 */
@Composable
fun ContactScreenSection(
    contact: ContactUiState,
    onContactMethodClicked: (Uri) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // For example, "tel:+15550100001" is shown as "+15550100001". substringAfter returns
            // the whole string when the prefix is missing, so a Uri without "tel:" is shown
            // unchanged.
            for (phoneNumber in contact.phoneNumbers) {
                ContactCard(
                    type = ContactCardType.Phone,
                    content = phoneNumber.toString().substringAfter("tel:"),
                    onClick = {
                        onContactMethodClicked(phoneNumber)
                    }
                )
            }

            // Email is optional, and a null email renders no card.
            contact.email?.let { email ->
                ContactCard(
                    type = ContactCardType.Email,
                    content = email.toString().substringAfter("mailto:"),
                    onClick = {
                        onContactMethodClicked(email)
                    }
                )
            }

            for (website in contact.websites) {
                // A website Uri with no host gets no card at all, so it is silently left out of
                // the list.
                website.host?.let { host ->
                    ContactCard(
                        type = ContactCardType.Website,
                        content = host,
                        onClick = {
                            onContactMethodClicked(website)
                        }
                    )
                }
            }

            // Other contacts are plain strings with no Uri. They reuse the website card type with
            // an empty click handler, so tapping them does nothing.
            for (otherContact in contact.otherContacts) {
                ContactCard(
                    type = ContactCardType.Website,
                    content = otherContact,
                    onClick = {}
                )
            }
        }

        // takeIf skips the whole icon layout when the list is empty, so no 48 dp gap is left below
        // the cards.
        contact.socialNetworks
            .takeIf { it.isNotEmpty() }
            ?.let { socialNetworks ->
                SocialNetworkIconsLayout(
                    modifier = Modifier.padding(top = 48.dp)
                        .align(Alignment.CenterHorizontally)
                ) {
                    // Each entry is destructured as a network and Uri pair. The Uri need not be a
                    // web link, and the callback receives it as is.
                    socialNetworks.forEach { (socialNetwork, socialUri) ->
                        SocialNetworkIcon(socialNetwork, {
                            onContactMethodClicked(socialUri)
                        })
                    }
                }
            }
    }
}


@Preview
@Composable
private fun ContactScreenPreview() {
    CommunityTheme {
        // The third network gets a mailto Uri, so the preview also shows a social entry that is
        // not a web address.
        ContactScreenSection(
            contact = ContactUiState(
                phoneNumbers = listOf(
                    "tel:+15550100001".toUri(),
                    "tel:+15550100002".toUri()
                ),
                email = "mailto:candidate@mail.example".toUri(),
                websites = listOf(
                    "https://www.candidate-campaign.example".toUri(),
                    "https://www2.candidate-campaign.example".toUri(),
                ),
                otherContacts = listOf(
                    "FindaARangerOfficer",
                    "FindaCandidate"
                ),
                socialNetworks = SocialNetwork.values().mapIndexed { index, socialNetwork ->
                    socialNetwork to if (index == 2) "mailto:candidate@mail.example".toUri() else "https://www.${socialNetwork.name.lowercase()}.com".toUri()
                }
            ),
            onContactMethodClicked = {},
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }
}
