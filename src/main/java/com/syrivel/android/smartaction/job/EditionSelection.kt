/*
 * Opens the edition selection screen. NEW_TASK is set because the passed context need not be an
 * activity.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.container.presentation.editiondetail.MainEditionSelectionActivity

class EditionSelection : SmartActionJob {
    override fun execute(context: Context, extras: Bundle) {
        context.startActivity(
            MainEditionSelectionActivity.newIntent(context).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }
}
