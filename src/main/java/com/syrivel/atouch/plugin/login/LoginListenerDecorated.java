/*
 * Wraps a LoginListener so that a successful login first stores the push channel id in the local
 * database, then forwards the event to the wrapped listener.
 */
package com.syrivel.atouch.plugin.login;

import android.content.Context;

import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.plugin.pushnotification.DatabaseReader;
import com.syrivel.sharedpreferences.repository.ApplicationPreferences;

public class LoginListenerDecorated implements LoginListener {
    private final Context context;
    private final LoginListener decoratedObject;

    public LoginListenerDecorated(Context context, LoginListener decoratedObject) {
        this.context = context;
        this.decoratedObject = decoratedObject;
    }

    @Override
    public void onSuccess() {
        final ApplicationPreferences applicationPreferences = ApplicationPreferences.INSTANCE;
        final String token = applicationPreferences.getChannelId();
        if(!token.isEmpty()) {
            DatabaseReader db = new DatabaseReader(context);
            db.onSaveToken(token);
        }
        decoratedObject.onSuccess();
    }

    @Override
    public void onError() {
        decoratedObject.onError();
    }
}
