package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory

/**
 * Open a page with a String parameter value
 *
 * @param pageId Page ID to display
 * @param parameterValue The required parameter needed to display [pageId]
 */
class OpenPageWithStringParameter(private val pageId: String?, private val parameterValue: String?) :
    SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        val intent = NavigationIntentFactory.buildStickyGoToPageIntent(
            context,
            pageId,
            parameterValue
        )
        // The extras are added after the factory builds the intent, so a matching key replaces the
        // factory's value.
        intent.putExtras(extras)
        context.sendBroadcast(intent)
    }
}
