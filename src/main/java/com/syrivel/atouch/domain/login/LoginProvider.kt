/*
 * A login backend covers the session check, interactive login, refresh and logout. It also runs an
 * OAuth flow started and ended in separate calls, and profile-based access checks.
 */
package com.syrivel.atouch.domain.login

interface LoginProvider {

    fun login(listener: LoginListener)

    fun isLogged(): Boolean

    fun endOAuthFlow(token: String?, providerId: String?, communityToken: String?)

    fun startOAuthFlow(providerId: String?)

    fun logout()

    fun canAccess(profileRequirement: Array<String>): Boolean

    fun doAutoLoginRegister(providerId: String?)

    fun refresh(listener: LoginListener)
}
