package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.map.SmartMapActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer.NavigationIntentReceiverUtil;

public class MapIntentFactory {

    public static final String FLOORPLAN_NAME = "FLOORPLAN_NAME";
    public static final String FLOORPLAN_POSITION = "LOCATION_FLOORPLAN_POSITION";
    public static final String ROUTE_TO_BOOTH_KEY = "ROUTE_TO_BOOTH";
    public static final String ROUTE_TO_SHARED_LOCATION_KEY = "ROUTE_TO_SHARED_LOCATION";

    /**
     * Builds the intent to change the main view to the map view, navigating to the floorplan named
     * in targetPage, or to the map list if targetPage is the root map page
     *
     * @param context    current Context
     * @param intent     the intent that launched the action
     * @param targetPage the targetPage from intent
     * @return the GO_TO intent for the targetPage
     */
    public static Intent buildGoToMapIntent(Context context, Intent intent, String targetPage) {
        // The root map page id doubles as a prefix, since map page names are the root id plus the
        // floorplan name. With a root id of "map", page "mapHallA" gives floorplan "HallA".
        String rootPageId = context.getString(R.string.root_map_portrait_page_id);
        // This comparison is exact and case-sensitive, while the prefix removal below ignores
        // case. A null targetPage throws here.
        if (targetPage.equals(rootPageId)) {
            return buildGoToMapListIntent(context, intent);
        }
        String targetFloorplanName = StringUtils.replaceWithIgnoreCase(targetPage, rootPageId,"");

        Intent goToIntent = buildGoToMapIntent(context, targetFloorplanName);

        // Only these four extras are carried over. Any new key the map needs must be added here,
        // or it is dropped.
        NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(intent, goToIntent, IntentFactory.TARGET_PARAMETER_VALUE);
        NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(intent, goToIntent, IntentFactory.PAGE_KEY);
        NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(intent, goToIntent, ROUTE_TO_BOOTH_KEY);
        NavigationIntentReceiverUtil.copyBroadcastedIntentExtrasInIntent(intent, goToIntent, ROUTE_TO_SHARED_LOCATION_KEY);
        return goToIntent;
    }

    public static String buildMapPageName(Context context, String floorplanName) {
        return context.getString(R.string.root_map_portrait_page_id) + floorplanName;
    }

    /**
     * The incoming intent is not used, so no extras reach the map list page.
     */
    public static Intent buildGoToMapListIntent(Context context, Intent intent) {
        return NavigationIntentFactory.buildGoToPageIntent(context, context.getString(
                R.string.root_map_portrait_page_id));
    }

    /**
     * Builds an intent to open SmartMapActivity on floorplan targetFloorplanName
     */
    public static Intent buildGoToMapIntent(Context context, String targetFloorplanName) {
        Intent goToMapIntent = new Intent(context, SmartMapActivity.class);
        goToMapIntent.putExtra(FLOORPLAN_NAME, targetFloorplanName);
        // PAGE_KEY uses the same prefix rule, so it round-trips through
        // buildGoToMapIntent(Context, Intent, String).
        goToMapIntent.putExtra(IntentFactory.PAGE_KEY, buildMapPageName(context, targetFloorplanName));
        goToMapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return goToMapIntent;
    }

    /**
     * Builds a broadcast intent to launch the map, set the floorplan name and launch the route to the booth provided
     */
    public static Intent buildRouteToBroadcastIntent(Context context, String FloorplanName, String boothId) {
        // The page id is built like buildMapPageName. ROUTE_TO_BOOTH_KEY is one of the extras
        // copied across by buildGoToMapIntent(Context, Intent, String).
        Intent intentChangeToMap = NavigationIntentFactory.buildGoToPageIntent(context, context.getString(R.string.root_map_portrait_page_id) + FloorplanName);
        intentChangeToMap.putExtra(ROUTE_TO_BOOTH_KEY, boothId);
        return intentChangeToMap;
    }

    /**
     * Builds a broadcast intent to launch the map, set the floorplan name and launch the route to the shared location provided
     */
    public static Intent buildSharedLocationBroadcastIntent(Context context, String FloorplanName, String sharedLocationId) {
        // ROUTE_TO_SHARED_LOCATION_KEY is likewise among the copied extras.
        Intent intentChangeToMap = NavigationIntentFactory.buildGoToPageIntent(context, context.getString(R.string.root_map_portrait_page_id) + FloorplanName);
        intentChangeToMap.putExtra(ROUTE_TO_SHARED_LOCATION_KEY, sharedLocationId);
        return intentChangeToMap;
    }
}
