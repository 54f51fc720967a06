/*
 * Deletes the logged-in user's user-data records matching a non-empty JSON query object and
 * replies with an empty string.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.userdata.RawUserData;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteUserDataAction extends AbstractUserDataAction {

    DeleteUserDataAction(final Context context) {
        super(context);
    }

    @Override
    Object getCallbackAsObject(final Object data, final String userId) throws Exception {
        RawUserData deleteRequest;
        // Rejects non-String data, an empty string and an empty object such as {} before any
        // delete runs; isValidType is tested first, so isRequestEmpty only ever casts a String.
        if (!isValidType(data) || isRequestEmpty(data)) {
            throw new Exception("Query object can not be null or empty");
        } else {
            deleteRequest = getGson().fromJson((String) data, RawUserData.class);
            UserDataProvider
                    .queryFromEntity(deleteRequest, userId, getContext().getString(R.string.sql_req_delete_user_data_by_any))
                    .execute().exec(false);
        }

        return "";
    }

    private boolean isRequestEmpty(final Object data) throws JSONException {
        // Text that is not a JSON object throws JSONException here, which the base class reports
        // as an internal error.
        return new JSONObject((String) data).length() == 0;
    }

    private boolean isValidType(final Object data) {
        return data instanceof String && StringUtils.isNotNullAndNotEmpty((String) data);
    }
}
