/*
 * Turns the extras bundle that opens the floor plan screen into a floor id, page id, optional
 * booth id and optional shared location. The constructor does all the parsing and the getters only
 * expose the results. For the booth it prefers "targetParameterValue" and falls back to
 * "ROUTE_TO_BOOTH". For the shared location it takes a serialized "POSITION" when that key exists;
 * otherwise it queries stored shared-location user data by the "ROUTE_TO_SHARED_LOCATION" id. That
 * query sets the field from its success callback, so whether getSharedLocation returns it right
 * after construction depends on when UserDataQuery delivers the result.
 */
package com.syrivel.android.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrivel.android.R;
import com.syrivel.android.common.json.JSONUtils;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.SharedLocationUtils;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.domain.entity.userdata.SharedLocationData;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.entity.userdata.annotation.DataField;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.dataprovider.query.UserDataQuery;

public class FloorPlanActivityIntentParser {

    /**
     * Field names read from the shared-location user-data JSON by createRouteToSharedLocation.
     */
    public static final String SHARER_PROFILE_URL = "sharer_profile_url";
    public static final String SHARER_PHOTO_URL = "sharer_photo_url";

    private final String floorId;
    @Nullable
    private final Bundle intentParams;
    private final String pageId;

    /**
     * Not final because the constructor may replace an empty value with the "ROUTE_TO_BOOTH"
     * fallback.
     */
    @Nullable
    private String boothId;
    /**
     * Set either straight from the bundle or later by the query callback; stays null when neither
     * produces a usable position.
     */
    @Nullable
    private SharedLocation sharedLocation;
    @NonNull
    private final Context context;

    public FloorPlanActivityIntentParser(@NonNull Context context, @Nullable Bundle intentParams) {
        this.context = context;
        this.intentParams = intentParams;

        this.floorId = intentParams.getString("FLOORPLAN_NAME");
        this.pageId = intentParams.getString("PAGE_KEY");

        this.boothId = intentParams.getString("targetParameterValue");

        // TextUtils.isEmpty treats both a missing key (null) and "" as absent, so either one
        // triggers the fallback key.
        if (TextUtils.isEmpty(this.boothId)) {
            this.boothId = intentParams.getString("ROUTE_TO_BOOTH");
        }

        // Only the key's presence is tested, so a "POSITION" key mapped to null still skips the
        // user-data lookup and leaves sharedLocation null.
        if (intentParams.containsKey("POSITION")) {
            this.sharedLocation = (SharedLocation) intentParams.getSerializable("POSITION");
        } else {
            parseSharedLocation();
        }
    }

    public String getFloorId() {
        return floorId;
    }

    @Nullable
    public String getBoothId() {
        return boothId;
    }

    @Nullable
    public String getPageId() {
        return pageId;
    }

    /**
     * True only for a non-null, non-empty id, matching the fallback rule in the constructor.
     */
    public boolean hasBoothId() {
        return !TextUtils.isEmpty(boothId);
    }

    @Nullable
    public SharedLocation getSharedLocation() {
        return sharedLocation;
    }

    public boolean hasSharedLocation() {
        return sharedLocation != null;
    }

    private void parseSharedLocation() {
        // With no link id, or an empty one, nothing is queried and sharedLocation stays null.
        String sharedLocationLinkId = intentParams.getString("ROUTE_TO_SHARED_LOCATION");

        if (!TextUtils.isEmpty(sharedLocationLinkId)) {
            SharedLocationData sharedLocationData = new SharedLocationData();

            // Selects rows of SharedLocationData's class and group whose target type is
            // SHARED_LOCATION and whose target id equals the link id.
            UserDataQuery.newQuery(context)
                    .forClass(sharedLocationData.getClassType())
                    .andGroupName(sharedLocationData.getGroupType())
                    .filter(DataField.ColumnType.TARGET_TYPE, TargetType.SHARED_LOCATION.toString())
                    .filter(DataField.ColumnType.TARGET_ID, sharedLocationLinkId)
                    .execute(new UserDataProvider.ResultStrategy<SharedLocationData>() {
                        @Override
                        public void onSuccess(@NonNull SharedLocationData value) {
                            // May assign null when the stored data converts to MapPosition.NULL.
                            sharedLocation = createRouteToSharedLocation(value);
                        }

                        @Override
                        public void onFail() {
                            // Uses whatever activity is current in StackManager rather than the
                            // constructor's context, and shows the localized message only if an
                            // activity is available.
                            Activity context = StackManager.INSTANCE.getCurrentActivity();

                            if (context != null) {
                                ToastUtilKt.showToast(context, LocalizableResourceUtils.INSTANCE.getLocalizedString("cannot_display_sharedLocation"), Toast.LENGTH_SHORT);
                            }
                        }
                    }, SharedLocationData.FACTORY);
        }
    }

    private SharedLocation createRouteToSharedLocation(SharedLocationData value) {
        // MapPosition.NULL marks data that yields no usable position; in that case no
        // SharedLocation is built and null is returned.
        MapPosition position = SharedLocationUtils.newFactory().newConverter(context).fromData(value);
        if (position.notEquals(MapPosition.NULL)) {
            String photoUrl = JSONUtils.getFieldFromJSON(value.getUserDataJSON(), SHARER_PHOTO_URL);
            // The photo path joins the shared-location folder name with a hash of the photo URL
            // from HashUtilKt.hashMD5withLength. It is an empty string when the JSON has no photo
            // URL.
            String photoPath = !TextUtils.isEmpty(photoUrl)
                    ? PathHelper.INSTANCE.appendPath(context.getString(R.string.shared_location_folder_name), HashUtilKt.hashMD5withLength(photoUrl))
                    : "";
            String profileUrl = JSONUtils.getFieldFromJSON(value.getUserDataJSON(), SHARER_PROFILE_URL);
            return new SharedLocation(position, value.getFullName(), photoPath, profileUrl);
        } else {
            return null;
        }
    }
}
