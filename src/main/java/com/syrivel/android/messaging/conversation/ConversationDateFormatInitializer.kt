/*
 * Picks a timestamp format from the first locale of the app Context that Koin supplies, using the
 * locale's getMessageTimestampFormat extension.
 */
package com.syrivel.android.messaging.conversation

import android.content.Context
import java.text.SimpleDateFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal fun conversationDateFormat(): SimpleDateFormat  {
    val context = object : KoinComponent {}.get<Context>()
    val configuration = context.resources.configuration
    // Index 0 is the user's top-priority locale.
    val locale = configuration.locales[0]

    return locale.getMessageTimestampFormat()
}
