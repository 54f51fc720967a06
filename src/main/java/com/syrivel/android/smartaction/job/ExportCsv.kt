/*
 * Asks the leads repository to export leads and send them by email. Neither entry point uses the
 * context or the extras.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.features.leads.domain.LeadsRepository

class ExportCsv : SmartActionJob {
    override fun execute(context: Context) {
        LeadsRepository.exportLeadsAndSendByEmail()
    }

    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
