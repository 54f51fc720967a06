package com.syrivel.android.smartaction.job

import android.content.Context
import android.os.Bundle

import com.syrivel.android.smartaction.SmartActionJob
import com.syrivel.infrastructure.android.view.utils.LogoutUtils

/**
 * Logs the user out ("dologout"): user data is synchronized first, then the home page is shown.
 */
class DoLogOut : SmartActionJob {

    override fun execute(context: Context, extras: Bundle) {
        LogoutUtils(null).beginLogout()
    }
}
