/*
 * Constant string labels for where a community analytics event originates.
 */
package com.syrivel.android.community.analytics

object AnalyticsSource {
    const val COMMUNITY = "Community"
    const val PROFILE = "Profile"
}
