/*
 * On logout, removes the stored push channel id from the local database when one is present.
 */
package com.syrivel.atouch.plugin.login;

import android.content.Context;

import com.syrivel.atouch.plugin.pushnotification.DatabaseReader;
import com.syrivel.sharedpreferences.repository.ApplicationPreferences;

public class PushPreLogoutTask {
    /**
     * An empty channel id means nothing was stored, so no database is opened.
     */
    public void onLogout(Context applicationContext) {
        final ApplicationPreferences applicationPreferences = ApplicationPreferences.INSTANCE;
        final String token = applicationPreferences.getChannelId();
        if(!token.isEmpty()) {
            DatabaseReader db = new DatabaseReader(applicationContext);
            db.onRemoveToken(token);
        }
    }
}
