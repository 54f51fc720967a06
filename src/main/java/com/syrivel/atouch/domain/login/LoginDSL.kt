/*
 * Single entry point for login. When the provider reports a session, the stored credential state
 * picks the path: success, a refresh, or a forced logout. With no session, the provider's own
 * login flow runs with the same listener.
 */
package com.syrivel.atouch.domain.login

import android.content.Context

import com.syrivel.atouch.plugin.login.LoginComponent
import com.syrivel.infrastructure.android.view.utils.LogoutUtils
import com.syrivel.sharedpreferences.repository.LoginPreferences

object LoginDSL {

    fun login(context: Context, listener: LoginListener) {
        if (LoginComponent.provider.isLogged()) {
            val credentialState = LoginPreferences.credentialState
            if (credentialState == "VALID_CREDENTIAL") {
                listener.onSuccess()
            } else if (credentialState == "REFRESH_CREDENTIAL") {
                LoginComponent.provider.refresh(listener)
            } else {
                // Any state other than the two known strings ends here; the listener is not passed
                // on and gets no callback from this branch.
                LogoutUtils.forceLogout(context)
            }
        } else {
            LoginComponent.provider.login(listener)
        }
    }
}
