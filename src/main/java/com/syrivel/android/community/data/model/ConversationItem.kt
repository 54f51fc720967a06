package com.syrivel.android.community.data.model

/**
 * An item of a conversation's timeline: a message or a date divider. Not sealed, because Message
 * lives in the network package.
 */
interface ConversationItem {
  val timelineTag: TimelineTag?
}
