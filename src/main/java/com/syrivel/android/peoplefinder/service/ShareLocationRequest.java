/*
 * Builds and posts a form-style share-location request and records whether the server accepted it.
 * Callers add extra pairs with putArg, call send, then read hasBeenSuccessfullySend. send always
 * writes edition, logged user id, device ANDROID_ID and target id before the added pairs. Success
 * means the JSON reply's status equals LOCATION_SHARED. Any exception, empty body or other status
 * leaves the flag false.
 */
package com.syrivel.android.peoplefinder.service;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Pair;

import com.syrivel.android.R;
import com.syrivel.android.common.http.HttpUtil;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.ShareRequestAggregate;
import com.syrivel.features.login.data.local.UserLocalDataSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import timber.log.Timber;

public class ShareLocationRequest implements ShareRequestAggregate {

    public static final String LOCATION_SHARED_SUCCESS_STATUS = "LOCATION_SHARED";

    public static final String EQUALS = "=";
    public static final String AND = "&";
    private static final String TARGET_USER_ID = "target_user_id";
    private static final String USER_ID = "user_id";
    private static final String UDID = "udid";
    private static final String GEOLOC = "geoloc";
    private static final String EDITION = "edition";

    private final List<Pair<String, String>> requestArgs;
    /**
     * Starts false and only send can set it true; cancel and every failure path inside send reset
     * it.
     */
    private boolean successfullySend;
    private final Context context;
    private final String targetID;

    ShareLocationRequest(Context context, String targetID) {
        successfullySend = false;
        requestArgs = new ArrayList<>();
        this.context = context;
        this.targetID = targetID;
    }

    /**
     * Pairs keep insertion order and duplicates are kept; returning this lets calls chain.
     */
    public ShareRequestAggregate putArg(String key, String value) {
        requestArgs.add(new Pair<>(key, value));
        return this;
    }

    public void send() {
        Resources resources = context.getResources();
        String shareLocationWSUrl = resources.getString(R.string.sharelocation_webservice_url);
        try {
            // Values are joined as-is without URL encoding; with show code S1, user 42, target 7
            // and putArg("geoloc","1;2") the body reads
            // edition=S1&user_id=42&udid=...&target_user_id=7&geoloc=1;2.
            StringBuilder requestBuilder = new StringBuilder( EDITION + EQUALS + resources.getString(R.string.show_code));
            requestBuilder.append(AND + USER_ID + EQUALS + UserLocalDataSource.INSTANCE.getLoggedUserId());
            requestBuilder.append(AND + UDID + EQUALS + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            requestBuilder.append(AND + TARGET_USER_ID + EQUALS + targetID);
            for (Pair<String, String> requestArg : requestArgs) {
                requestBuilder.append(AND).append(requestArg.first).append(EQUALS).append(requestArg.second);
            }
            String request = requestBuilder.toString();
            Response response = HttpUtil.INSTANCE.execute(shareLocationWSUrl, request);
            String responseBody = response.body().string();
            // An empty body is turned into an exception so it takes the same catch path as a
            // failed call.
            if(responseBody.isEmpty()) {
                throw new Exception();
            }
            JSONObject object = (JSONObject)JSONValue.parse(responseBody);
            // A missing status key or an unparsable body makes this line throw, which the catch
            // turns into a failed send.
            successfullySend = object.get("status").equals(LOCATION_SHARED_SUCCESS_STATUS);
        } catch(Exception e) {
            Timber.e(e);
            cancel();
        }
    }

    public void cancel() {
        successfullySend = false;
    }

    public boolean hasBeenSuccessfullySend()
    {
        return successfullySend;
    }

}
