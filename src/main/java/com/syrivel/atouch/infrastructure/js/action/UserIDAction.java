/*
 * Replies with the logged-in user's ID as stored in UserLocalDataSource and, unlike the user-data
 * actions, does not check first that one exists.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.features.login.data.local.UserLocalDataSource;

public class UserIDAction extends JSActionHandler {
    UserIDAction(Context context) {
        super(context);
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        callback.callback(UserLocalDataSource.INSTANCE.getLoggedUserId());
    }
}
