/*
 * Reads one string field from JSON text and retries with a cleaned-up copy when nested objects
 * arrive as escaped strings.
 */
package com.syrivel.android.common.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class JSONUtils {

    private static final String NULL_STRING = "null";

    private static Iterable<String> iterOver( JSONArray ja ) {
        return new IterableJSONArray( ja );
    }

    /**
     * Returns "" on a parse failure of both attempts, a missing field, or a value whose text is
     * "null" in any letter case; the cleaned text is tried only after the original fails to parse.
     */
    public static String getFieldFromJSON(final String jsonText, final String fieldName) {
        String value = "";
        try {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonText);
            } catch (JSONException notStandard) {
                String jsonClean = convertStandardJSONString(jsonText);
                jsonObject = new JSONObject(jsonClean);
            }
            value = jsonObject.getString(fieldName);
            if (value.equalsIgnoreCase(NULL_STRING)) {
                value = "";
            }
        } catch (JSONException ex) {
            Timber.e(ex);
            value = "";
        }

        return value;
    }

    /**
     * Removes every backslash, including ones inside ordinary string values, then drops the quotes
     * around braces, so {"a":"{\"b\":1}"} ends up as {"a":{"b":1}}.
     */
    public static String convertStandardJSONString(final String jsonText) {
        return jsonText
                .replace("\\","")
                .replace("\"{","{")
                .replace("}\",","},")
                .replace("}\"","}");
    }
}
