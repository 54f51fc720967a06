/*
 * Wraps another templating engine so that, once the wrapped engine has produced the page content,
 * a JavaScript bridge is built on the given web view and a fixed set of named handlers from
 * ActionFactory is registered on it. The bridge exists only after generateContent has run, so the
 * two Otto subscribers do nothing before that and afterwards call the page-side didAppear and
 * willDisappear handlers. Each generateContent call builds a new bridge and replaces the one held
 * in the field.
 */
package com.syrivel.atouch.infrastructure.js;

import android.content.Context;

import com.syrivel.android.core.service.template.TemplateDetail;
import com.syrivel.android.core.service.template.TemplatingEngine;
import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalResumeEvent;
import com.syrivel.atouch.infrastructure.js.action.ActionFactory;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;
import com.squareup.otto.Subscribe;

public class JSBridgeTemplateEngineDecorator implements TemplatingEngine {
    private final TemplatingEngine decoratedEngine;
    private final TemplateDetail templateDetail;
    private final BaseWebView webView;

    /**
     * Null until the first generateContent call, which is why both event handlers test it before
     * use.
     */
    private WebViewJavascriptBridge bridge;

    public JSBridgeTemplateEngineDecorator(final TemplatingEngine decoratedEngine, final BaseWebView webView, final TemplateDetail templateDetail) {
        this.decoratedEngine = decoratedEngine;
        this.templateDetail = templateDetail;
        this.webView = webView;
    }

    @Override
    public String generateContent(final Context context) {
        // The wrapped engine runs first and its output is returned unchanged; attaching the bridge
        // is a side effect that follows it.
        String output = this.decoratedEngine.generateContent(context);
        attachBridgeToWebview(context);
        return output;
    }

    private void attachBridgeToWebview(final Context context) {
        // UserServerHandler is passed to the bridge as its handler argument; it ignores the data
        // and answers with an empty string.
        this.bridge = new WebViewJavascriptBridge(context, this.webView, new UserServerHandler());
        registerHandlers(context);
    }

    private void registerHandlers(final Context context) {
        // Each name is the key the page's JavaScript uses to reach the matching action;
        // getConfiguration and statistic also get the template detail or its ID, so they answer
        // for the template this decorator was built with.
        bridge.registerHandler("getConfiguration", ActionFactory.newGetConfiguration(context, templateDetail));
        bridge.registerHandler("smartAction", ActionFactory.newSmartAction(context));
        bridge.registerHandler("statistic", ActionFactory.newStatistic(context, templateDetail.getTemplateID()));
        bridge.registerHandler("getUserId", ActionFactory.newUserID(context));
        bridge.registerHandler("login", ActionFactory.newLogin(context));
        bridge.registerHandler("logout", ActionFactory.newLogout(context));
        bridge.registerHandler("getUser", ActionFactory.newUser(context));
        bridge.registerHandler("templatedata", ActionFactory.newGetTemplateData(context));
        bridge.registerHandler("createUserData", ActionFactory.newCreateUserData(context));
        bridge.registerHandler("findUserData", ActionFactory.newFindUserData(context));
        bridge.registerHandler("deleteUserData", ActionFactory.newDeleteUserData(context));
        bridge.registerHandler("synchronizeUserData", ActionFactory.newSynchronizeUserData(context));
        bridge.registerHandler("refreshNotificationCount", ActionFactory.newRefreshNotificationCount(context));
        bridge.registerHandler("hasInternetConnection", ActionFactory.newHasInternetConnectionAction(context));
        bridge.registerHandler("hasNetworkConnection", ActionFactory.newHasNetworkConnectionAction(context));
        bridge.registerHandler("getUserPosition", ActionFactory.newGetUserPosition(context));
        bridge.registerHandler("getUserPositionStatus", ActionFactory.newGetUserPositionStatus(context));
    }

    @Subscribe
    public void onLocalResumeEvent(final OnLocalResumeEvent event) {
        // Skipped when no content has been generated yet, because the bridge has not been created.
        if (bridge != null) {
            bridge.callHandler("didAppear");
        }
    }

    @Subscribe
    public void onLocalPauseEvent(final OnLocalPauseEvent event) {
        if (bridge != null) {
            bridge.callHandler("willDisappear");
        }
    }

    /**
     * Replies with an empty string whenever a callback is supplied and does nothing otherwise.
     */
    private class UserServerHandler implements WebViewJavascriptBridge.WVJBHandler {
        @Override
        public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
            String retour = "";

            if ( callback != null ) {
                callback.callback(retour);
            }
        }
    }
}
