/*
 * Groups compile-time string constants for analytics that name user actions and areas, such as
 * conversation, membership, connection and blocking actions, with Unknown as a catch-all value.
 */
package com.syrivel.android.messaging.analytics

/**
 * Each value is const and is inlined wherever it is read, so editing a string changes every use.
 */
object AnalyticsParameter {
    const val ACCEPT_CONNECTION = "AcceptConnection"
    const val ADD_MEMBERS = "AddMembers"
    const val BLOCK = "Block"
    const val DELETE = "Delete"
    const val IGNORE_CONNECTION = "IgnoreConnection"
    const val LEAVE_GROUP = "LeaveGroup"
    const val MARK_AS_UNREAD = "MarkAsUnread"
    const val MESSAGING = "Messaging"
    const val MUTE = "Mute"
    const val NEW_CONVERSATION = "NewConversation"
    const val NOMAD = "Nomad"
    const val OPEN_CONVERSATION = "OpenConversation"
    const val PROFILE = "Profile"
    const val REMOVE_MEMBERS = "RemoveMembers"
    const val REQUEST_CONNECTION = "RequestConnection"
    const val SEND_MESSAGE = "SendMessage"
    const val UNBLOCK = "Unblock"
    const val UNKNOWN = "Unknown"
    const val VIEW_DETAILS = "ViewDetails"
    const val VIEW_MEMBERS = "ViewMembers"
    const val VIEW_MEMBER_PROFILE = "ViewMemberProfile"
}
