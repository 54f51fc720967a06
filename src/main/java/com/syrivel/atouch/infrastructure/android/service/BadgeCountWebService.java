/*
 * Fetches a badge count from a web service, sending the stored user token with the request, and
 * returns it as an int with 0 as the fallback.
 */
package com.syrivel.atouch.infrastructure.android.service;

import android.text.TextUtils;

import com.syrivel.android.common.http.HttpUtil;
import com.syrivel.android.common.json.JSONUtils;
import com.syrivel.atouch.infrastructure.android.util.URLUtil;
import com.syrivel.features.login.data.local.UserLocalDataSource;

import okhttp3.Response;
import timber.log.Timber;

public class BadgeCountWebService {

    private static final String NOTIFICATION_COUNT = "notificationCount";

    public BadgeCountWebService() {
    }

    /**
     * Returns 0 when the request or parsing throws, when success is not the text true in any case,
     * or when the count string is not an integer.
     */
    public int getCount(String serviceUrl) {

        try {

            final String url = URLUtil.composeURL(serviceUrl,
                    UserLocalDataSource.INSTANCE.getToken());

            final Response response = HttpUtil.INSTANCE.getResponse(url);
            final String responseString = response.body().string();

            final String successString = JSONUtils.getFieldFromJSON(responseString, "success");
            final boolean success = Boolean.parseBoolean(successString);

            if(success) {

                final String dataString = JSONUtils.getFieldFromJSON(responseString,"data");
                final String countString;

                // Reads count from the data object when data is present; otherwise reads
                // notificationCount at the top level. Example: success true with data holding
                // count 3 gives 3, and with no data but notificationCount 7 gives 7.
                if(!TextUtils.isEmpty(dataString)){
                    countString = JSONUtils.getFieldFromJSON(dataString, "count");
                }else{
                    countString = JSONUtils.getFieldFromJSON(responseString, NOTIFICATION_COUNT);
                }

                try {
                    return Integer.parseInt(countString);
                } catch (NumberFormatException e) {
                    Timber.e(e);
                }
            }
        }catch (Exception e) {
            Timber.e(e);
        }

        return 0;
    }
}
