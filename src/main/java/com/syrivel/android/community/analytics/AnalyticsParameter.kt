/*
 * Constant string labels for community analytics actions, such as viewing details or handling
 * connection requests, plus Unknown.
 */
package com.syrivel.android.community.analytics

object AnalyticsParameter {
    const val PROFILE = "Profile"
    const val VIEW_DETAILS = "ViewDetails"
    const val ACCEPT_CONNECTION = "AcceptConnection"
    const val IGNORE_CONNECTION = "IgnoreConnection"
    const val REQUEST_CONNECTION = "RequestConnection"

    const val UNKNOWN = "Unknown"
}
