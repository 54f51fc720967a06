/*
 * Parses the login JSON string and passes the object to write(JSONObject); malformed JSON throws
 * JSONException.
 */
package com.syrivel.atouch.domain.login;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractLoginResultWriter implements LoginResultWriter {
    @Override
    public void write(String jsonLoginData) throws JSONException {
        write(new JSONObject(jsonLoginData));
    }
}
