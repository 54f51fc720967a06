/*
 * Shows an agenda alarm as an alert dialog whose body text comes from the launching intent's "MSG"
 * extra. Either button ends the activity. The "sherpa_key" and "editionCode" extras are used only
 * to build the view-appointment broadcast sent by the positive button.
 */
package com.syrivel.infrastructure.android.activity.agenda

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syrivel.android.R
import com.syrivel.android.core.utils.StringUtils
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory

class AgendaAlarmDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val msg = intent.getStringExtra("MSG")
        val sherpaKey = intent.getStringExtra("sherpa_key")
        val editionCode = intent.getStringExtra("editionCode")

        DialogBuilderFactory.createAlertDialog(this) {
            setMessage(msg)

            setTitle(LocalizableResourceUtils.getLocalizedString("agenda_appointment_notification"))
            setIcon(R.drawable.icon)
            setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }

            val caption = LocalizableResourceUtils.getLocalizedString("agenda_view_appointment_caption")
            setPositiveButton(caption) { _, _ ->
                if (StringUtils.isNotNullAndNotEmpty(sherpaKey)) {
                    // This is sent only when sherpaKey is non-null and non-empty, which is what
                    // makes the !! assertion hold. editionCode is passed on as read and may be
                    // null.
                    this@AgendaAlarmDialogActivity.sendBroadcast(AgendaIntentFactory.buildViewAppointmentIntent(this@AgendaAlarmDialogActivity, sherpaKey!!, editionCode))
                }
                // The activity finishes whether or not a broadcast went out, so picking the
                // positive button always ends it.
                finish()
            }
        }.show()
    }
}
