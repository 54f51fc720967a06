/*
 * Base for the user-data bridge actions: it checks that a user is logged in, passes the request
 * data and user ID to the subclass's getCallbackAsObject, and sends whatever that returns back
 * through the callback. A missing or empty user ID yields a USER_ERROR with a localized message,
 * and any exception from the subclass is logged and sent back as an INTERNAL_ERROR carrying the
 * exception message.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.google.gson.Gson;
import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.login.data.local.UserLocalDataSource;

import timber.log.Timber;

abstract class AbstractUserDataAction extends JSActionHandler {

    private final Gson gson;

    AbstractUserDataAction(final Context context) {
        super(context);
        // One Gson per action, built with the custom boolean and date mappings and shared with
        // subclasses through getGson.
        gson = GsonCustomBuilder.newBuilder();
    }

    @Override
    public void handle(final Object data, final WebViewJavascriptBridge.WVJBResponseCallback callback) {
        try {
            String userId = UserLocalDataSource.INSTANCE.getLoggedUserId();
            if (StringUtils.isNullOrEmpty(userId)) {
                callback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.USER_ERROR, LocalizableResourceUtils.INSTANCE.getLocalizedString("login_required")));
            } else {
                Object returnData = this.getCallbackAsObject(data, userId);
                callback.callback(returnData);
            }
        } catch (Exception e) {
            Timber.e(e, "Internal error in UserData action.");
            callback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.INTERNAL_ERROR, e.getMessage()));
        }
    }

    abstract Object getCallbackAsObject(Object data, String userId) throws Exception;

    Gson getGson() {
        return gson;
    }
}
