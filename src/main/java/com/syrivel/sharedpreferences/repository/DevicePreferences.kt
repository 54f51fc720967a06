/*
 * Stores device statistics strings in the base preferences file, defaulting to PARAM_UNKNOWN for
 * screen size and session id.
 */
package com.syrivel.sharedpreferences.repository

import com.syrivel.common.util.InstallationUtils
import com.syrivel.sharedpreferences.StringPreference

object DevicePreferences {
    private val preferences = { AppPreferences.get()}
    private const val PARAM_DEVICE_ID = "stat_device_id"
    private const val PARAM_DEVICE_SCREEN_SIZE = "stat_device_screen_size"
    private const val PARAM_DEVICE_SESSION_ID = "stat_session_id"

    var screenSize by StringPreference(PARAM_DEVICE_SCREEN_SIZE, AppPreferences.PARAM_UNKNOWN, preferences)

    /**
     * The default id is computed once, when this object is first initialized, not on each read.
     */
    var uuid by StringPreference(PARAM_DEVICE_ID, InstallationUtils.getId().toString(), preferences)

    var sessionId by StringPreference(PARAM_DEVICE_SESSION_ID, AppPreferences.PARAM_UNKNOWN, preferences)

}
