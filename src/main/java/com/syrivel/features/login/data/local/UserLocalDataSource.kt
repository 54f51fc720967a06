/*
 * Reports whether a user is signed in and reads the stored user id, login name, user name and
 * token from the login preferences.
 */
package com.syrivel.features.login.data.local

import com.syrivel.atouch.plugin.login.LoginComponent
import com.syrivel.common.edition.EditionValues
import com.syrivel.sharedpreferences.repository.LoginPreferences

object UserLocalDataSource {

    fun isUserLogged() : Boolean{
        // With no current edition the provider is never asked, and the user counts as logged out.
        return if(EditionValues.hasCurrentEdition()) { LoginComponent.provider.isLogged() } else false
    }

    fun getLoggedUserId() : String?{
        return LoginPreferences.userId
    }

    fun getLoggedUserLoginName() : String?{
        return LoginPreferences.loginName
    }

    fun getLoggedUserName() : String?{
        return LoginPreferences.userName
    }

    fun getToken() : String?{
        return LoginPreferences.token
    }

}
