/*
 * Conversation item that holds only a reassignable, nullable timeline tag.
 */
package com.syrivel.android.community.data.model

data class DateDivider(
  override var timelineTag: TimelineTag?
): ConversationItem
