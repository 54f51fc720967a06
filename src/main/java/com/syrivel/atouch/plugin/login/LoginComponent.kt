/*
 * Holds one login provider, built lazily on first access by the OAuth factory from the
 * Koin-provided Context and reused after that.
 */
package com.syrivel.atouch.plugin.login

import android.content.Context

import com.syrivel.atouch.domain.login.LoginProvider
import com.syrivel.features.login.old.authentication.OAuthLoginProviderFactory

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal object LoginComponent : KoinComponent {

    val provider: LoginProvider by lazy {
        OAuthLoginProviderFactory()
            .createLoginProvider(get<Context>())
    }
}
