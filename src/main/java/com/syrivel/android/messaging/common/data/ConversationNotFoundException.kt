/*
 * Conversation failure for a missing conversation; the message defaults to empty.
 */
package com.syrivel.android.messaging.common.data

open class ConversationNotFoundException(message: String = "") : ConversationException(message)
