/*
 * Lists four social network kinds, with Other for any unnamed network.
 */
package com.syrivel.android.community.data.model

enum class SocialNetwork {
    LinkedIn,
    Facebook,
    Twitter,
    Other
}
