package com.syrivel.atouch.domain.login;

import android.text.TextUtils;

import com.syrivel.sharedpreferences.repository.LoginPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Stores the login result to {@link com.syrivel.sharedpreferences.repository.LoginPreferences}.
 *
 */
public class LoggedUserIdentityWriter extends AbstractLoginResultWriter {
    @Override
    public void write(final JSONObject jsonLoginData) throws JSONException {
        // getJSONObject throws if "user" is missing, so nothing is stored in that case.
        final JSONObject userJson = jsonLoginData.getJSONObject("user");
        final String lastName = userJson.optString("lastName");
        final String firstName = userJson.optString("firstName");
        // optString returns "" for a missing key, so the name can have a blank side, such as "
        // Smith"; it falls back to the nickname only when both parts are invalid.
        String name = firstName + " " + lastName;

        if (isNotValidValue(firstName) && isNotValidValue(lastName)) {
            name = userJson.optString("nickname");
        }

        LoginPreferences.INSTANCE.setUserId(getId(jsonLoginData));
        LoginPreferences.INSTANCE.setUserName(name);
    }

    /**
     * Returns "" when "user" is missing, after logging the error, and also when "id" is missing,
     * through optString.
     */
    public static String getId(final JSONObject jsonLoginData) {
        try {
            return jsonLoginData.getJSONObject("user").optString("id");
        } catch (JSONException e) {
            Timber.e(e);
            return "";
        }
    }

    /**
     * Treats an empty string, "{}" or "." as an absent name part.
     */
    private static boolean isNotValidValue(final String value) {
        return TextUtils.isEmpty(value) || value.equals("{}") || value.equals(".");
    }
}
