/*
 * State of a CommunityUserConnection link: accepted, pending or invited.
 */
package com.syrivel.android.community.data.network

enum class LinkState {
    ACCEPTED,
    PENDING,
    INVITED
}
