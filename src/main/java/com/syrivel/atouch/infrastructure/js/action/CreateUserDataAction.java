/*
 * Inserts a user-data record parsed from the page's JSON string, then returns the stored record by
 * running a find whose query contains only the new key.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.domain.entity.userdata.RawUserData;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

import org.json.JSONException;

class CreateUserDataAction extends AbstractUserDataAction {

    CreateUserDataAction(final Context context) {
        super(context);
    }

    @Override
    Object getCallbackAsObject(final Object data, final String userId) throws JSONException {
        // The data must be a JSON string; a cast or parse failure propagates to the base class,
        // which reports it as an internal error.
        RawUserData newUserData = getGson().fromJson((String) data, RawUserData.class);
        String newUserDataKey = UserDataProvider.insert(newUserData);

        // Find created object with its sherpa_key to return it to the webapp
        RawUserData rawUserData = new RawUserData();
        rawUserData.setSherpa_key(newUserDataKey);
        FindUserDataAction findUserDataAction = new FindUserDataAction(getContext());

        return findUserDataAction.getCallbackAsObject(getGson().toJson(rawUserData), userId);
    }
}
