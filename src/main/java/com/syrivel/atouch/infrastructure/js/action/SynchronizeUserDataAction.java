/*
 * Launches a full user-data synchronisation when the page asks, passing a label naming this
 * action; the request data is ignored and no reply is sent.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.userdatasync.UserDataSyncLauncher;

class SynchronizeUserDataAction extends JSActionHandler {

    SynchronizeUserDataAction(final Context context) {
        super(context);
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        UserDataSyncLauncher.INSTANCE.launchFullSync(true, "JSActionHandler.SynchronizeUserDataAction");
    }
}
