/*
 * Resolves the user's current position asynchronously and replies with its x and y plus the
 * exhibit hall ID found for the position's floor plan. Every reply is sent from inside the
 * listener, so the page waits until the provider reports either a result or a cancel. A cancel is
 * reported as an INTERNAL_ERROR whose message is onCancel.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.atouch.domain.geolocalization.CurrentUserPositionProvider;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

class GetUserPosition extends JSActionHandler {
    GetUserPosition(final Context context) {
        super(context);
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
        CurrentUserPositionProvider.resolve(new CurrentUserPositionProvider.MapPositionListener() {
            @Override
            public void onResult(GeolocationPosition item) {
                try {
                    //hall_id
                    CurrentEditionQueryFactory queryFactory = CurrentEditionQueryFactory.INSTANCE;
                    // Binds the position's floor plan to :foreignid and reads the single query
                    // result as an int, which becomes hall_id in the reply.
                    int exhibitMapId = queryFactory.buildShowDataQuery(R.string.sql_req_select_exhibithall_id)
                            .addStringParam(":foreignid", item.getFloorplan())
                            .execForInt();

                    // The reply object looks like {"x": ..., "y": ..., "hall_id": ...}, with the
                    // coordinates taken unchanged from the position.
                    final JSONObject positionData = new JSONObject();
                    positionData.put("x", item.getX());
                    positionData.put("y", item.getY());
                    positionData.put("hall_id", exhibitMapId);
                    jsCallback.callback(positionData);
                } catch (JSONException e) {
                    // JSON failures are logged and then reported to the page as an internal error,
                    // so the call still gets an answer.
                    Timber.e(e);
                    jsCallback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.INTERNAL_ERROR, e.getMessage()));
                }
            }

            @Override
            public void onCancel() {
                jsCallback.callback(WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.INTERNAL_ERROR, "onCancel"));
            }
        });
    }
}
