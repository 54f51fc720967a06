/*
 * Provides a fixed map of sample network users, keyed by first name, for use as mock data. Every
 * value is a NetworkCommunityUser whose picture resource has the same schema code and creation
 * timestamp, so only names, job titles, uids and picture paths differ.
 */
package com.syrivel.android.community.data.model.mocks

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkFileResource
import java.util.UUID

/**
 * mapOf keeps insertion order, so iterating yields the five users in the order written. Each of
 * the first three has a fixed uid, and that uid also appears in its avatar file name. The last two
 * take a random UUID once, when this top-level property is initialized, so their uids stay the
 * same within one process but change between runs and should not be written into tests. They also
 * reuse the third user's picture path, so all three show the same avatar.
 */
val testUsers = mapOf(
    "Lucien" to
            NetworkCommunityUser(
                uid = "b6963c01-629e-4bcb-b134-7680a2735611",
                firstName = "Lucien",
                lastName = "Ferrand",
                jobTitle = "Bouffeur de choucroute",
                pictureFileResource = NetworkFileResource(
                    schemaCode = "spacecommunity",
                    path = "/public/var/a/c/7/b/290%20avatar_b6963c01-629e-4bcb-b134-7680a2735611.jpeg",
                    createdTime = "2022-04-26T20:17:10.815467"
                ),
            ),
    "Theo" to
            NetworkCommunityUser(
                uid = "cf61a581-93e0-434b-8e73-25f4181ebae9",
                firstName = "Theo",
                lastName = "Marchal",
                jobTitle = "Bouffeur de crêpes",
                pictureFileResource = NetworkFileResource(
                    schemaCode = "spacecommunity",
                    path = "/public/var/a/6/2/3/9dc%20avatar_cf61a581-93e0-434b-8e73-25f4181ebae9.jpeg",
                    createdTime = "2022-04-26T20:17:10.815467"
                ),
            ),
    "Bastien" to
            NetworkCommunityUser(
                uid = "6bc48141-11af-40f0-9311-ec93d43cfb57",
                firstName = "Bastien",
                lastName = "Roux",
                jobTitle = "Sales Associatee",
                pictureFileResource = NetworkFileResource(
                    schemaCode = "spacecommunity",
                    path = "/public/var/c/0/f/9/edf%20avatar_6bc48141-11af-40f0-9311-ec93d43cfb57.jpeg",
                    createdTime = "2022-04-26T20:17:10.815467"
                ),
            ),
    "John" to
            NetworkCommunityUser(
                uid = UUID.randomUUID().toString(),
                firstName = "John",
                lastName = "Doe",
                jobTitle = "Sales Associatee",
                pictureFileResource = NetworkFileResource(
                    schemaCode = "spacecommunity",
                    path = "/public/var/c/0/f/9/edf%20avatar_6bc48141-11af-40f0-9311-ec93d43cfb57.jpeg",
                    createdTime = "2022-04-26T20:17:10.815467"
                ),
            ),
    "Amanda" to
            NetworkCommunityUser(
                uid = UUID.randomUUID().toString(),
                firstName = "Amanda",
                lastName = "Taylor",
                jobTitle = "Sales Associatee",
                pictureFileResource = NetworkFileResource(
                    schemaCode = "spacecommunity",
                    path = "/public/var/c/0/f/9/edf%20avatar_6bc48141-11af-40f0-9311-ec93d43cfb57.jpeg",
                    createdTime = "2022-04-26T20:17:10.815467"
                ),
            ),
)
