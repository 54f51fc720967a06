/*
 * Finds the logged-in user's user-data records matching the JSON query from the page and returns
 * them as a JSON array; CreateUserDataAction reuses it to return a record it has just inserted.
 */
package com.syrivel.atouch.infrastructure.js.action;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.database.SQLiteQuery;
import com.syrivel.domain.entity.userdata.RawUserData;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class FindUserDataAction extends AbstractUserDataAction {

    FindUserDataAction(final Context context) {
        super(context);
    }

    @Override
    Object getCallbackAsObject(final Object data, final String userId) throws JSONException {
        RawUserData queryData = getGson().fromJson((String) data, RawUserData.class);

        SQLiteQuery users = UserDataProvider
                .queryFromEntity(queryData, userId, getContext().getString(R.string.sql_req_select_user_data_where))
                .execute();

        List<RawUserData> userDataList = new ArrayList<>();
        // The last argument returns true for every cursor it is given.
        UserDataProvider.getEntities(users, userDataList, RawUserData::new, cursor -> true);

        // Gson writes the list with the custom rules, such as booleans as 1 or 0, and JSONArray
        // parses that text back so the bridge receives a JSON value rather than a string.
        return new JSONArray(getGson().toJson(userDataList));
    }
}
