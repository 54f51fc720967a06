/*
 * Key selector mapping each user to its uid, typed as Any?.
 */
package com.syrivel.android.messaging.peopleselector

import com.syrivel.android.community.data.network.NetworkCommunityUser

val userUidSelector: (NetworkCommunityUser) -> Any? =
    NetworkCommunityUser::uid
