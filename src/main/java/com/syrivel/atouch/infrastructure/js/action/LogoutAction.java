/*
 * Starts the logout flow when the page asks for it; the data is ignored and nothing is sent
 * through the callback.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.infrastructure.android.view.utils.LogoutUtils;

class LogoutAction extends JSActionHandler {
    LogoutAction(final Context context) {
        super(context);
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        new LogoutUtils(null).beginLogout();
    }
}
