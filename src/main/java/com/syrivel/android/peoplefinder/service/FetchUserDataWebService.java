/*
 * Makes two HTTP calls for the people-finder feature. fetchUserData fills the configured user-info
 * URL template and returns the body text, or an empty string if anything fails. getPhoto returns
 * the raw body stream of a photo URL and lets exceptions reach the caller.
 */
package com.syrivel.android.peoplefinder.service;

import android.content.Context;
import android.content.res.Resources;

import com.syrivel.android.R;
import com.syrivel.android.common.http.HttpUtil;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

import timber.log.Timber;

public class FetchUserDataWebService {

    private final Context context;

    FetchUserDataWebService(Context context) {
        this.context = context;
    }

    public String fetchUserData(String userId) {

        // Starts empty, so any exception below returns "" rather than null; callers test for
        // emptiness.
        String result = "";
        try {
            Resources resources = context.getResources();
            String serverUrl = resources.getString(R.string.userinfo_webservice_url);
            // The user id and the show code are the template's first and second format arguments.
            String requestUrl = String.format(serverUrl, userId, resources.getString(R.string.show_code));
            Response response = HttpUtil.INSTANCE.getResponse(requestUrl);
            result = response.body().string();
        } catch(Exception e) {
            Timber.e(e);
        }
        return result;
    }
    
    public InputStream getPhoto(String photoURL) throws IOException, NullPointerException {
        Response response = HttpUtil.INSTANCE.getResponse(photoURL);
        // The caller owns the returned stream and must close it.
        return response.body().byteStream();
    }
}
