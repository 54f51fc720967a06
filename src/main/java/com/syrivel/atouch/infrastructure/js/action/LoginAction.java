/*
 * Starts the app's login flow from the page; on success it replies with the logged-in user as a
 * JSON object, and on failure with a USER_ERROR.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.features.login.data.local.UserLocalDataSource;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

class LoginAction extends JSActionHandler {

    LoginAction(Context context) {
        super(context);
    }

    /**
     * Reads the logged-in user from UserLocalDataSource at call time, so after a successful login
     * it reflects the new session. Every branch returns a value: the user object, a USER_ERROR
     * when there is no user ID, or an INTERNAL_ERROR when building the JSON fails, so the caller
     * always has something to send back.
     */
    public Object getUser() {
        String userId = UserLocalDataSource.INSTANCE.getLoggedUserId();
        if (StringUtils.isNotNullAndNotEmpty(userId)) {
            try {
                final JSONObject userJSON = new JSONObject();
                userJSON.put("id", userId);
                userJSON.put("username", UserLocalDataSource.INSTANCE.getLoggedUserLoginName());
                // The password field is always an empty string, while jwt carries the stored
                // token.
                userJSON.put("password", "");
                userJSON.put("jwt", UserLocalDataSource.INSTANCE.getToken());
                return userJSON;
            } catch (JSONException e) {
                Timber.e(e);
                return WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.INTERNAL_ERROR, e.getMessage());
            }
        } else {
            return WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.USER_ERROR, "User ID not found");
        }
    }

    @Override
    public void handle(Object data, final WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
        LoginDSL.INSTANCE.login(getContext(), new LoginListener() {
            @Override
            public void onSuccess() {
                // getUser is called only after login succeeds, so the ID it reads belongs to the
                // session just created.
                jsCallback.callback(getUser());
            }

            @Override
            public void onError() {
                jsCallback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.USER_ERROR, "Error happened during login action."));
            }
        });
    }
}
