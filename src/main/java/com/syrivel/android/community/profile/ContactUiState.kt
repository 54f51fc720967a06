/*
 * Holds profile contact data as Uris, strings and social network pairs; isEmpty is true only when
 * email is null and every list is empty.
 */
package com.syrivel.android.community.profile

import android.net.Uri
import com.syrivel.android.community.data.model.SocialNetwork

data class ContactUiState(
    val phoneNumbers: List<Uri> = emptyList(),
    val email: Uri? = null,
    val websites: List<Uri> = emptyList(),
    val otherContacts: List<String> = emptyList(),
    val socialNetworks: List<Pair<SocialNetwork, Uri>> = emptyList(),
) {
    fun isEmpty(): Boolean {
        // A lone non-null email makes the state non-empty.
        return phoneNumbers.isEmpty() && email == null && websites.isEmpty() && otherContacts.isEmpty() && socialNetworks.isEmpty()
    }
}
