package com.syrivel.android.smartaction.job

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syrivel.android.smartaction.SmartActionJob

/**
 * Open a tutorial specified by its ID.
 *
 * @param tutorialId ID of the tutorial
 */
class OpenHelp(private val tutorialId: String?) : SmartActionJob {
    override fun execute(context: Context) {
        // This is an implicit broadcast by action. The id goes under "tutorialID" and may be null.
        val intent = Intent("com.syrivel.tutorial.OPEN_TUTORIAL")
        intent.putExtra("tutorialID", tutorialId)
        context.sendBroadcast(intent)
    }

    /**
     * The extras are discarded.
     */
    override fun execute(context: Context, extras: Bundle) {
        execute(context)
    }
}
