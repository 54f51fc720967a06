package com.syrivel.android.community.data.model

/**
 * Sealed, so a when over conversation items must cover every implementation.
 */
sealed interface ConversationItem {
  val timelineTag: TimelineTag?
}
