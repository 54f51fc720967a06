/*
 * Turns the page's smart-action string into a navigation intent, broadcasts it, and replies with
 * an empty string.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

class SmartActionAction extends JSActionHandler {
    SmartActionAction(Context context) {
        super(context);
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        // Null or empty data is ignored entirely, and in that case no reply is sent at all.
        if ( data != null && StringUtils.isNotNullAndNotEmpty(data.toString()) ) {
            final Intent intent = NavigationIntentFactory.newSmartActionIntent(data.toString());
            getContext().sendBroadcast(intent);

            if ( callback != null ) {
                callback.callback("");
            }
        }
    }

}
