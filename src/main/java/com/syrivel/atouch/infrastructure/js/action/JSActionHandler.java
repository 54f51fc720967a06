package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;

/**
 * Base of the handlers the HTML templates call through the javascript bridge. Keeps the context
 * the bridge was attached with.
 */
public abstract class JSActionHandler implements WebViewJavascriptBridge.WVJBHandler {

    private final Context context;

    JSActionHandler(final Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
