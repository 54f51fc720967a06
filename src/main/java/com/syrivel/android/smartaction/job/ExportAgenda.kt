/*
 * Starts the agenda export activity, with NEW_TASK so a non-activity context can start it. The
 * bundle variant ignores its extras and delegates.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.activity.agenda.ExportAgendaActivity

class ExportAgenda : SmartActionJob {
    override fun execute(context: Context) {
        val intent = Intent(context, ExportAgendaActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
