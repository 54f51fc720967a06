/*
 * Keeps the signed-in user's identity, credentials and OAuth state in the edition-specific
 * preferences file, so a different edition sees a different stored login. Properties default to an
 * empty string, or to false for isLogged, and clear removes every login key in one edit.
 */
package com.syrivel.sharedpreferences.repository

import androidx.core.content.edit
import com.syrivel.sharedpreferences.BoolPreference
import com.syrivel.sharedpreferences.StringPreference

object LoginPreferences {
    private const val PARAM_USER_NAME = "user_name"
    private const val PARAM_USER_ID = "user_id"
    private const val PARAM_USER_LOGGED_IN = "user_logged_in"
    private const val USER_TYPE = "user_backing_type"
    private const val USER_CREDENTIALS_LOGIN = "user_credentials_login"
    private const val USER_CREDENTIALS_PASSWORD = "user_credentials_password"
    private const val OAUTH_TOKEN = "OAUTH_TOKEN"
    private const val OAUTH_PROVIDER_ID = "OAUTH_PROVIDER_ID"
    private const val OAUTH_CREDENTIAL_STATE = "OAUTH_CREDENTIAL_STATE"

    /**
     * Being a function reference, clear calls it anew each time, so the removal targets the
     * edition active at that moment.
     */
    private val preferences = AppPreferences::getEditionSharedPreferences

    var loginName by StringPreference(USER_CREDENTIALS_LOGIN, "", preferences)

    var token by StringPreference(OAUTH_TOKEN, "", preferences)

    var credentialState by StringPreference(OAUTH_CREDENTIAL_STATE, "", preferences)

    var providerId by StringPreference(OAUTH_PROVIDER_ID, "", preferences)

    var userName by StringPreference(PARAM_USER_NAME, "", preferences)

    var userId by StringPreference(PARAM_USER_ID, "", preferences)

    var userType by StringPreference(USER_TYPE, "", preferences)

    var isLogged by BoolPreference(PARAM_USER_LOGGED_IN, false, preferences)

    fun isLoggedUserAnExhibitor(): Boolean {
        // Exact, case-sensitive match; any other value gives false.
        return "exhibRep" == userType
    }

    fun clear() {
        // The androidx edit extension applies all removals together, including the password key
        // that has no property here.
        preferences()?.edit {
            remove(PARAM_USER_NAME)
            remove(PARAM_USER_ID)
            remove(PARAM_USER_LOGGED_IN)
            remove(USER_TYPE)
            remove(USER_CREDENTIALS_LOGIN)
            remove(USER_CREDENTIALS_PASSWORD)
            remove(OAUTH_TOKEN)
            remove(OAUTH_PROVIDER_ID)
            remove(OAUTH_CREDENTIAL_STATE)
        }
    }
}
