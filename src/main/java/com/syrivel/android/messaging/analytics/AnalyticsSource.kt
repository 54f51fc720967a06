/*
 * String constants for the Community, Conversation and Inbox analytics sources.
 */
package com.syrivel.android.messaging.analytics

object AnalyticsSource {
    const val COMMUNITY = "Community"
    const val CONVERSATION = "Conversation"
    const val INBOX = "Inbox"
}
