/*
 * Reads and stores shared-location records in the user data store, keyed by a numeric target id
 * parsed from the shared location id and by TargetType.SHARED_LOCATION. onLoadSharedLocation runs
 * a query and hands its outcome straight to the caller's strategy. onSaveSharedLocation parses
 * downloaded JSON into a SharedLocationData and queries for a record with the same keys. It
 * inserts the new record and calls the caller's onSuccess only when that query reports failure.
 * Both methods use the same filters, so a saved record is what a later load finds.
 */
package com.syrivel.android.peoplefinder.dataprovider;

import android.content.Context;

import com.syrivel.common.extensions.NumberExtensionsKt;
import com.syrivel.domain.entity.userdata.SharedLocationData;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.entity.userdata.annotation.DataField;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.dataprovider.query.UserDataQuery;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class UserDataReader {

    /**
     * SHARER_USER_ID is only written into the stored payload; the other keys are read from the
     * downloaded JSON and copied back under the same names.
     */
    public static final String SHARER_USER_ID = "user_id";
    public static final String SHARER_FULL_NAME = "sharer_full_name";
    public static final String SHARER_PHOTO_URL = "sharer_photo_url";
    public static final String SHARER_PROFILE_URL = "sharer_profile_url";
    public static final String GEOLOC = "geoloc";
    public static final String BOOTH_ID = "booth_id";
    /**
     * Compared with the text getString returns for geoloc; a match is stored as an empty string.
     */
    public static final String NULL_JSON_VALUE = "null";
    private final Context context;

    public UserDataReader(Context context) {
        this.context = context;
    }

    public void onSaveSharedLocation(String sharedLocationID, String rawSherpaAccountData, final UserDataProvider.ResultStrategy resultStrategy){
        try {
            JSONObject jsonObject = new JSONObject(rawSherpaAccountData);
            // The id comes from the caller's string, not from the JSON; the parsed number becomes
            // both user_id in the payload and the record's target id.
            int userId = NumberExtensionsKt.toIntSafe(sharedLocationID);
            String fullName = jsonObject.getString(SHARER_FULL_NAME);
            String photoUrl = jsonObject.getString(SHARER_PHOTO_URL);
            String profileUrl = jsonObject.getString(SHARER_PROFILE_URL);
            // Example: "geoloc": null is stored as "", while "geoloc": "48.8,2.3" is kept as is.
            String geoloc = jsonObject.getString(GEOLOC).equals(NULL_JSON_VALUE) ? "" : jsonObject.getString(GEOLOC);
            // A missing, non-numeric or -1 booth_id becomes null; for example, 12 stays 12.
            Integer booth = jsonObject.optInt(BOOTH_ID, -1) == -1 ? null : jsonObject.optInt(BOOTH_ID);

            // The stored payload holds only these four fields; geoloc, name and booth go in as
            // separate constructor arguments, with the current time as the date.
            JSONObject parsedUserData = new JSONObject();
            parsedUserData.put(SHARER_USER_ID, userId);
            parsedUserData.put(SHARER_FULL_NAME, fullName);
            parsedUserData.put(SHARER_PHOTO_URL, photoUrl);
            parsedUserData.put(SHARER_PROFILE_URL, profileUrl);
            SharedLocationData sharedLocationData =
                    new SharedLocationData(parsedUserData.toString(), geoloc, fullName, new Date(), TargetType.SHARED_LOCATION, userId, booth);

            UserDataQuery.newQuery(context)
                    .forClass(sharedLocationData.getClassType())
                    .andGroupName(sharedLocationData.getGroupType())
                    .filter(DataField.ColumnType.TARGET_ID, sharedLocationData.getTargetID())
                    .filter(DataField.ColumnType.TARGET_TYPE, TargetType.SHARED_LOCATION.toString())
                    .execute(createUserDataResultStrategy(sharedLocationData, resultStrategy), SharedLocationData.FACTORY);
        } catch (JSONException e) {
            // If full name, photo URL, profile URL or geoloc is missing, an exception lands here;
            // nothing is saved and the caller's strategy is never called.
            Timber.e(e);
        }

    }

    public void onLoadSharedLocation(String sharedLocationID, UserDataProvider.ResultStrategy resultStrategy){
        // An empty record is built only to supply the class type, group type and target id for the
        // query filters.
        SharedLocationData sharedLocationData = new SharedLocationData();
        int userId = NumberExtensionsKt.toIntSafe(sharedLocationID);
        sharedLocationData.setTargetID(userId);

        UserDataQuery.newQuery(context)
                .forClass(sharedLocationData.getClassType())
                .andGroupName(sharedLocationData.getGroupType())
                .filter(DataField.ColumnType.TARGET_ID, sharedLocationData.getTargetID())
                .filter(DataField.ColumnType.TARGET_TYPE, TargetType.SHARED_LOCATION.toString())
                .execute(resultStrategy, SharedLocationData.FACTORY);
    }

    /**
     * onFail, meaning no matching record was found, inserts newData and reports it to the caller
     * as success. onSuccess does nothing, so an existing record is kept and the caller's strategy
     * is not called.
     */
    private UserDataProvider.ResultStrategy<SharedLocationData> createUserDataResultStrategy(final SharedLocationData newData, final UserDataProvider.ResultStrategy resultStrategy){
        return new UserDataProvider.ResultStrategy<SharedLocationData>() {
            @Override
            public void onSuccess(SharedLocationData result) {

            }

            @Override
            public void onFail() {
                UserDataProvider.insert(newData);
                resultStrategy.onSuccess(newData);
            }
        };
    }

}
