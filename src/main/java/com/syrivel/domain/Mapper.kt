/*
 * Maps each network user to a CommunityUser, copying the fields in order and treating a null
 * recommendation flag as false, then sets name to "lastName, firstName".
 */
package com.syrivel.domain

import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.uicomponents.entitylistview.items.CommunityUser

fun toAbstractEntityList(entities: List<NetworkCommunityUser>): List<CommunityUser> =
    entities.map {
        CommunityUser(
            it.uid,
            it.jobTitle,
            it.employerName,
            it.pictureFileResource,
            it.isRecommendedForMe ?: false,
            it.ourDirectMessageGroup,
            it.ourConnection
        ).apply {
            name = "${it.lastName}, ${it.firstName}"
        }
    }
