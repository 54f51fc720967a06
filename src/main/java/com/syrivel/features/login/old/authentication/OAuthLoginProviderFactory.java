/*
 * Builds a new OAuthLoginProvider for the given context on every call.
 */
package com.syrivel.features.login.old.authentication;

import android.content.Context;

import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.domain.login.LoginProviderFactory;

public class OAuthLoginProviderFactory implements LoginProviderFactory {

    @Override
    public LoginProvider createLoginProvider(Context context) {
        return new OAuthLoginProvider(context);
    }
}
