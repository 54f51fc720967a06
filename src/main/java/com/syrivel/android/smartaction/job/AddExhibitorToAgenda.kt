/*
 * Broadcasts an intent that adds the given exhibitor to the agenda. The intent is built from the
 * passed context, and the bundle extras are ignored.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory

class AddExhibitorToAgenda(private val exhibitorID: String) : SmartActionJob {
    override fun execute(context: Context, extras: Bundle) {
        context.sendBroadcast(
            AgendaIntentFactory.buildAddExhibitorToAgendaIntent(
                context,
                exhibitorID
            )
        )
    }
}
