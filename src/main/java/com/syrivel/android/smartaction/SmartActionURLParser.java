/*
 * Turns smart action URLs into an action name, a main parameter and a map of optional query
 * parameters, and turns query strings into maps. createSmartActionURL strips the asset prefix and
 * splits on the first slash or, if there is none, on the question mark. It then passes the
 * parameter part to createSmartActionParameters, which uses parseParameters for the query. Query
 * items without a key are stored under numbered __id keys, and parseParametersPutStandardID and
 * splitUrl rename the first of these to id. SmartActionURL holds a SmartActionParameters and
 * forwards its comparison methods to it.
 */
package com.syrivel.android.smartaction;

import java.util.HashMap;
import java.util.Locale;

public class SmartActionURLParser {

    public static SmartActionURL createSmartActionURL(String smartActionUrl) {
        SmartActionURL result = null;
        smartActionUrl =  smartActionUrl.replace("file:///android_asset/", "");
        String[] urlPathParts = smartActionUrl.split("/");
        // Only the first two slash segments are used, so in "a/b/c" the parameters come from "b"
        // and "c" is ignored.
        if(urlPathParts.length > 1){
            result = new SmartActionURL(urlPathParts[0], createSmartActionParameters(urlPathParts[1]));
        } else if(urlPathParts.length > 0){
            String[] urlParts = smartActionUrl.split("\\?");
            if(urlParts.length > 1) {
                // The "?" is put back so createSmartActionParameters splits it off again and gets
                // an empty main parameter: "note?type=x&42" gives name "note", main "" and
                // optional {type=x, __id1=42}.
                result = new SmartActionURL(urlParts[0], createSmartActionParameters("?" + urlParts[1]));
            } else {
                // Used when there is neither a slash nor a question mark, so the whole string is
                // the name and the parameters are empty.
                result = new SmartActionURL(urlPathParts[0]);
            }
        }

        return result;
    }

    /**
     * Text before the first "?" is the main parameter and text after it is parsed as the query, so
     * "123?type=session" gives main "123" and {type=session}. Anything after a second "?" is
     * dropped, and with no "?" the optional map stays empty.
     */
    private static SmartActionParameters createSmartActionParameters(String params) {
        String[] urlParts = params.split("\\?");
        String mainParam = "";
        HashMap<String, String> optionalParam = new HashMap<String, String>();

        if(urlParts.length > 0) {
            mainParam = urlParts[0];
        }

        if(urlParts.length > 1) {
            optionalParam = parseParameters(urlParts[1]);
        }

        return new SmartActionParameters(mainParam, optionalParam);
    }

    public static final String KEYLESS_PARAM_PREFIX_ID = "__id";
    /**
     * Splits on "&". Items without "=" get the keys __id1, __id2 and so on, in order. Other items
     * split at the first "=", the key is lowercased with Locale.ROOT and the value is kept
     * unchanged. "Type=a=b&42&7" gives {type="a=b", __id1=42, __id2=7}. A repeated key keeps its
     * last value.
     */
    public static HashMap<String, String> parseParameters(String queryString) {
        HashMap<String, String> parameters = new HashMap<String, String>();

        int keylessParameterIndex = 1;

        for(String urlParam : queryString.split("&")) {
            int equalSignIndex = urlParam.indexOf('=');

            if(equalSignIndex == -1) {
                parameters.put(KEYLESS_PARAM_PREFIX_ID + keylessParameterIndex++, urlParam);
            } else {
                String key = urlParam.substring(0, equalSignIndex).toLowerCase(Locale.ROOT);
                parameters.put(key, urlParam.substring(equalSignIndex + 1));
            }
        }

        return parameters;
    }

    /**
     * "42&type=session" gives {id=42, type=session}. The renamed value replaces any explicit id,
     * so "id=5&42" gives id=42.
     */
    public static HashMap<String, String> parseParametersPutStandardID(String queryString){
        HashMap<String, String> parameters = parseParameters(queryString);
        if(parameters.containsKey(KEYLESS_PARAM_PREFIX_ID + "1")) {
            parameters.put("id", parameters.remove(KEYLESS_PARAM_PREFIX_ID + "1"));
        }

        return parameters;
    }

    private static final String PAGE_NAME_REGEXP = "[a-zA-Z0-9]*(?=\\?)";

    /**
     * Returns only the optional map of the parsed URL, with __id1 renamed to id, and discards the
     * name and the main parameter. For example, "note/123?42&type=x" gives {id=42, type=x}. The
     * map is changed in place rather than copied.
     */
    public static HashMap<String, String> splitUrl(String action) {
        SmartActionURL actionURL = SmartActionURLParser.createSmartActionURL(action);

        HashMap<String, String> ret = actionURL.getParams().getOptional();

        if(ret.containsKey(KEYLESS_PARAM_PREFIX_ID + "1")) {
            ret.put("id", ret.remove(KEYLESS_PARAM_PREFIX_ID + "1"));
        }

        return ret;
    }

    /**
     * Value comparisons ignore case, but keys are matched exactly; parseParameters has already
     * lowercased them.
     */
    public static class SmartActionParameters {
        private final String mainParameter;
        private final HashMap<String, String> optionalParameters;

        private SmartActionParameters(String mainParameter, HashMap<String, String> optionalParameters) {
            this.mainParameter = mainParameter;
            this.optionalParameters = optionalParameters;
        }

        private SmartActionParameters() {
            this("", new HashMap<String, String>());
        }

        public String getMain() {
            return this.mainParameter;
        }

        public HashMap<String, String> getOptional() {
            return this.optionalParameters;
        }

        public boolean mainParameterEquals(String string) {
            return mainParameter.equalsIgnoreCase(string);
        }

        public boolean optionalParametersContainKey(String key) {
            return optionalParameters.containsKey(key);
        }

        public boolean optionalParametersItemEquals(String key, String item) {
            return optionalParameters.get(key).equalsIgnoreCase(item);
        }
    }

    /**
     * Each comparison method delegates to the wrapped SmartActionParameters.
     */
    public static class SmartActionURL {
        private final String smartActionName;
        private final SmartActionParameters smartActionParameters;

        private SmartActionURL(String smartActionName, SmartActionParameters smartActionParameters) {
            this.smartActionName = smartActionName;
            this.smartActionParameters = smartActionParameters;
        }

        private SmartActionURL(String smartActionName) {
            this(smartActionName, new SmartActionParameters());
        }

        public String getSmartActionName() {
            return this.smartActionName;
        }

        public SmartActionParameters getParams() {
            return this.smartActionParameters;
        }

        public boolean mainParameterEquals(String string) {
            return this.smartActionParameters.mainParameterEquals(string);
        }

        public boolean optionalParametersContainKey(String key) {
            return this.smartActionParameters.optionalParametersContainKey(key);
        }

        public boolean optionalParametersItemEquals(String key, String item) {
            return this.smartActionParameters.optionalParametersItemEquals(key, item);
        }
    }
}
