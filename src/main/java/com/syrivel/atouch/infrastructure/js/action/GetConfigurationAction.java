/*
 * Answers the page's configuration request with a JSON object built from the template detail given
 * at construction and the current edition code.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.core.service.template.TemplateDetail;
import com.syrivel.android.core.service.template.WebViewJavascriptBridge;
import com.syrivel.common.edition.EditionValues;

import org.json.JSONException;
import org.json.JSONObject;

class GetConfigurationAction extends JSActionHandler {
    private final Context context;
    private final TemplateDetail templateDetail;

    public GetConfigurationAction(final Context context, final TemplateDetail templateDetail) {
        super(context);
        this.context = context;
        this.templateDetail = templateDetail;
    }

    @Override
    public void handle(Object data, WebViewJavascriptBridge.WVJBResponseCallback callback) {
        try {
            // The callback receives the JSONObject itself, not its string form.
            Object retour = getConfiguration();
            callback.callback(retour);
        } catch (JSONException e) {
            WebViewJavascriptBridge.createErrorData(WebViewJavascriptBridge.ErrorCode.INTERNAL_ERROR, "Retrieving configuration failed with message: " + e.getMessage());
        }
    }

    /**
     * Holds the keys templateName, showCode, bridgeArgument and pageParameter; org.json's put
     * removes a key whose value is null, so a null bridge argument or page parameter leaves that
     * key out.
     */
    private Object getConfiguration() throws JSONException {
        final JSONObject config = new JSONObject();
        config.put("templateName", this.templateDetail.getTemplateID());
        config.put("showCode", EditionValues.INSTANCE.getEditionCode());
        config.put("bridgeArgument", this.templateDetail.getBridgeArgument());
        config.put("pageParameter", this.templateDetail.getPageParameter());

        return config;
    }
}
