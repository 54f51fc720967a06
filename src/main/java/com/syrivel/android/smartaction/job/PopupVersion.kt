/*
 * Shows an alert dialog titled with the application name, whose message is the about-application
 * text from SettingUtil.
 */
package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle
import com.syrivel.android.R
import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory
import com.syrivel.infrastructure.android.setting.SettingUtil

/**
 * Display the current application version number and name.
 */
class PopupVersion : SmartActionJob {

    /**
     * Discards the extras and delegates to the context-only overload, so both entry points show
     * the same dialog.
     */
    override fun execute(context: Context, extras: Bundle) = execute(context = context)

    override fun execute(context: Context) {
        DialogBuilderFactory.createAlertDialog(context) {
            setTitle(context.getString(R.string.app_name))
            setMessage(SettingUtil.getAboutApplicationText(context))
        }.show()
    }
}
