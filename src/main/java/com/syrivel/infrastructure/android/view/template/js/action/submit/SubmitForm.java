/*
 * Parses a JSON form description into a map of field names to values plus the form's action URL,
 * then builds a GET-style URL or a bare parameter string from them. The constructor reads both the
 * "form" array and the "formAction" string, and throws JSONException if either is missing. Every
 * URL or parameter builder appends each stored field as "&name=encodedValue", in HashMap iteration
 * order.
 */
package com.syrivel.infrastructure.android.view.template.js.action.submit;

import com.syrivel.android.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitForm {

    public static final String FORM_ACTION_NAME = "formAction";
    private static final String FORM_ATTRIBUTE_NAME = "form";

    /**
     * Holds only entries whose name (or id fallback) and value are both non-empty, so a stored
     * value is never "".
     */
    private HashMap<String, String> attributes;
    private String formAction;

    public SubmitForm(JSONObject jsonObject) throws JSONException {
        attributes = extractFormAttributes(jsonObject);
        formAction = jsonObject.getString(FORM_ACTION_NAME);
    }

    /**
     * Each entry uses "name", falling back to "id" when name is missing or empty; optString yields
     * "" for absent keys, so entries without a usable key or value are dropped. A later entry with
     * the same key overwrites an earlier one. Example:
     * [{"id":"q","value":"x"},{"name":"a","value":""}] gives {q=x}.
     */
    private HashMap<String, String> extractFormAttributes(JSONObject jsonObject) throws JSONException {
        JSONArray form = jsonObject.getJSONArray(FORM_ATTRIBUTE_NAME);
        HashMap<String, String> fieldsValue = new HashMap<>();
        for (int i = 0; i < form.length(); i++) {
            JSONObject field = form.getJSONObject(i);
            String fieldName = field.optString("name");
            if (fieldName.isEmpty()) {
                fieldName = field.optString("id");
            }
            String fieldValue = field.optString("value");
            if (!fieldName.isEmpty() && !fieldValue.isEmpty()) {
                fieldsValue.put(fieldName, fieldValue);
            }
        }
        return fieldsValue;
    }

    public String getAttribute(String key) {
        String attribute = attributes.get(key);
        // Because empty values are never stored, "" here always means the key was not in the form.
        return attribute == null ? "" : attribute;
    }

    public String getPostURL() {
        return getPostURL(new StringBuilder(formAction).append("?"));
    }

    public String getPostURL(String getParameterDsl) {
        StringBuilder stringBuilder = new StringBuilder(formAction);
        // "?" is added only when the extra string lacks one: "x=1" gives "action?x=1&a=1", while
        // "?x=1" is appended straight after formAction.
        if (!getParameterDsl.contains("?")) {
            stringBuilder.append("?");
        }
        return getPostURL(stringBuilder.append(getParameterDsl));
    }

    /**
     * Uses the same "&key=value" encoding as the URL builder but without the action, so the result
     * starts with "&", or is "" when no field was kept.
     */
    public String getParameters() {
        StringBuilder postParameters = new StringBuilder();
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            postParameters.append("&")
                    .append(attribute.getKey())
                    .append("=")
                    .append(StringUtils.encodeURL(attribute.getValue()));
        }

        return postParameters.toString();
    }

    /**
     * Only values go through StringUtils.encodeURL; keys are appended as they are.
     */
    private String getPostURL(StringBuilder urlDsl) {
        StringBuilder postUrlDsl = urlDsl;
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            postUrlDsl.append("&")
                    .append(attribute.getKey())
                    .append("=")
                    .append(StringUtils.encodeURL(attribute.getValue()));
        }

        return postUrlDsl.toString();
    }
}
