/*
 * Tells the page whether a position can be resolved right now, replying with a JSON object whose
 * geoloc_available is true when the synchronous resolve returns a non-null position.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

class GetUserPositionStatus extends JSActionHandler {
    GetUserPositionStatus(final Context context) {
        super(context);
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        try {
            final JSONObject response = new JSONObject();
            response.put("geoloc_available", CurrentUserPositionProvider.resolve() != null);
            callback.callback(response);
        } catch (JSONException e) {
            // JSON failures are logged and reported as an internal error so the page still gets a
            // reply.
            Timber.e(e);
            callback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.INTERNAL_ERROR, e.getMessage()));
        }
    }
}
