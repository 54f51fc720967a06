/*
 * Holds app-wide flags and a token in the base file from AppPreferences.get. The first-launch
 * flags read as true until setLoadingDone writes false to both.
 */
package com.syrivel.sharedpreferences.repository

import android.content.Context
import com.syrivel.sharedpreferences.BoolPreference
import com.syrivel.sharedpreferences.StringPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ApplicationPreferences: KoinComponent {

    private const val PARAM_FORCE_DEBUG_TOAST = "show_debug_toast"
    private const val PARAM_FIRST_LAUNCH = "first_launch"
    private const val PARAM_SHOW_IN_FIRST_LAUNCH = "show_in_first_launch"
    private const val PARAM_NOTIFICATIONS_OPT_IN = "notifications_opt_in"

    val context: Context by inject()

    /**
     * Each delegate receives the getter function, not an opened SharedPreferences instance.
     */
    var showDebugToast by BoolPreference(PARAM_FORCE_DEBUG_TOAST, false, AppPreferences::get)

    var channelId by StringPreference("urban_token", "", AppPreferences::get)

    var pushNotificationsOptedIn by BoolPreference(PARAM_NOTIFICATIONS_OPT_IN, false, AppPreferences::get)

    fun getLoadingInProgress() = AppPreferences.get().getBoolean(PARAM_SHOW_IN_FIRST_LAUNCH, true)

    fun getFirstLaunch() = AppPreferences.get().getBoolean(PARAM_FIRST_LAUNCH, true)

    /**
     * Writes both first-launch flags as false; apply updates memory at once but writes to disk
     * asynchronously.
     */
    fun setLoadingDone() {
        val editor = AppPreferences.get().edit()
        editor.putBoolean(PARAM_FIRST_LAUNCH, false)
        editor.apply()

        val editor2 = AppPreferences.get().edit()
        editor2.putBoolean(PARAM_SHOW_IN_FIRST_LAUNCH, false)
        editor2.apply()
    }
}
