package com.syrivel.android.messaging.conversation

import java.text.SimpleDateFormat

/**
 * Uses the first, highest-priority locale of the current configuration.
 */
internal fun conversationDateFormat(): SimpleDateFormat  {
    val context = getContext()
    val configuration = context.resources.configuration
    val locale = configuration.locales[0]

    return getMessageTimestampFormat(locale)
}
