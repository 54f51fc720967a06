package com.syrivel.android.community.data.socialnetworks

import android.net.Uri

import com.syrivel.android.community.data.model.SocialNetwork
import com.syrivel.android.community.data.network.SocialNetworkSchemes
import com.syrivel.common.moshi.MoshiProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SocialNetworksRepository {

    // Host (without "www.") to social network, loaded from the bundled patterns resource.
    private val schemes: Map<String, SocialNetwork> by lazy {
        val jsonAdapter = MoshiProvider.moshi.adapter(SocialNetworkSchemes::class.java)
        val networkSchemes = jsonAdapter.fromJson(
            SocialNetworkSchemes::class.java.getResource(
                "/social_networks_patterns.json"
            )!!.readText()
        )!!
        // When a host appears in more than one list, the later map wins, so LinkedIn overrides
        // Twitter, which overrides Facebook.
        networkSchemes.facebook.associateWith { SocialNetwork.Facebook } +
                networkSchemes.twitter.associateWith { SocialNetwork.Twitter } +
                networkSchemes.linkedIn.associateWith { SocialNetwork.LinkedIn }
    }

    suspend fun getSocialNetworkFromPath(path: Uri): SocialNetwork = withContext(Dispatchers.IO) {
        // A null host looks up a null key, which is never present, so the result is Other.
        schemes[path.host?.removePrefix("www.")] ?: SocialNetwork.Other
    }
}
