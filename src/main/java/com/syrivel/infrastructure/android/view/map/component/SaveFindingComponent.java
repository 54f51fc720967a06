/*
 * Persists the last confirmed map selection to shared preferences so it can be restored later. As
 * an event-bus listener it reacts to way-finding and location-search selections and skips
 * previews. Each save first records which kind of result it is under a type key in the default
 * store, then writes positions and optional shared-location details into a store named after that
 * kind. Static helpers read the start position back, track marked floors in a separate per-kind
 * store, and wipe all of it.
 */
package com.syrivel.infrastructure.android.view.map.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrivel.activtouch.common.event.EventBus;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.domain.map.event.OnBoothSelectionClearedEvent;
import com.syrivel.domain.map.event.OnSearchLocationSelectedEvent;
import com.syrivel.domain.map.event.OnWayFindingSelectedEvent;
import com.syrivel.domain.map.listener.SearchLocationSelectedListener;
import com.syrivel.domain.map.listener.WayFindingSelectedListener;
import com.syrivel.infrastructure.android.activity.map.ResultCodeType;

public class SaveFindingComponent implements WayFindingSelectedListener, SearchLocationSelectedListener {

	/**
	 * Public preference keys that other classes can reference; the private keys further down are
	 * used only inside this class.
	 */
	public static final String GEOZONE_NAME = "GEOZONE_NAME";

	public static final String GEOZONE_FOREIGN_ID = "GEOZONE_FOREIGN_ID";

	public static final String SHARED_LOCATION_PHOTO = "SHARED_LOCATION_PHOTO";

	public static final String ORIGIN_SHARED_PROFILE_URL = "ORIGIN_SHARED_PROFILE_URL";

	public static final String ORIGIN_SHARED_LOCATION_PHOTO = "ORIGIN_SHARED_LOCATION_PHOTO";

	public static final String DESTINATION_SHARED_PROFILE_URL = "DESTINATION_SHARED_PROFILE_URL";

	public static final String DESTINATION_SHARED_LOCATION_PHOTO = "DESTINATION_SHARED_LOCATION_PHOTO";

	public static final String DESTINATION_FOREIGN_ID = "DESTINATION_FOREIGN_ID";

	public static final String DESTINATION_NAME = "DESTINATION_NAME";

	public static final String ORIGIN_FOREIGN_ID = "ORIGIN_FOREIGN_ID";

	public static final String ORIGIN_NAME = "ORIGIN_NAME";

	public static final String SHARED_PROFILE_URL = "SHARED_PROFILE_URL";

	private static final String RESULT_CODE_TYPE_KEY = "RESULT_CODE_TYPE_KEY";

	private static final String START_POSITION_NAME = "START_POSITION_NAME";

	private static final String DESTINATION_POSITION_NAME = "DESTINATION_POSITION_NAME";

	private static final String START_FLOORPLAN_NAME = "START_FLOORPLAN_NAME";

	private static final String DESTINATION_FLOORPLAN_NAME = "DESTINATION_FLOORPLAN_NAME";

	private static final String START_X = "START_X";

	private static final String START_Y = "START_Y";

	private static final String DESTINATION_X = "DESTINATION_X";

	private static final String DESTINATION_Y = "DESTINATION_Y";

	private static final String START_FOREIGN_ID = "START_FOREIGN_ID";

	private static final String SHARED_POSITION_NAME = "SHARED_POSITION_NAME";

	private static final String SHARED_FLOORPLAN_NAME = "SHARED_FLOORPLAN_NAME";

	private static final String SHARED_X = "SHARED_X";

	private static final String SHARED_Y = "SHARED_Y";

	private static final String SHARED_FOREIGN_ID = "SHARED_FOREIGN_ID";

	private static final String SHARED_FULL_NAME = "SHARED_FULL_NAME";

	private static final String SHARED_PHOTO = "SHARED_PHOTO";

	/**
	 * Second argument to EditionPreferences.get; it selects the floor-marking store, which is kept
	 * apart from each kind's position store.
	 */
	private static final String FLOORS = "_floors";

	private final Context context;

	public SaveFindingComponent(Context context) {
		this.context = context;
	}

	/**
	 * Rebuilds the start position saved for the given kind. A missing entry falls back to 0 for
	 * coordinates and to an empty string for names and id, so with nothing saved the result is a
	 * position at (0, 0) with empty names. For LOCATION_SEARCH_TYPE this returns the searched
	 * location, because saveLocationFinding writes it under the START keys.
	 */
	public static MapPosition loadStartLocation(ResultCodeType resultCodeType) {
		SharedPreferences sharedPreferences = EditionPreferences.INSTANCE.get(resultCodeType.name());

		float x = sharedPreferences.getFloat(START_X, 0);
		float y = sharedPreferences.getFloat(START_Y, 0);
		String positionName = sharedPreferences.getString(START_POSITION_NAME, "");
		String floorplanName = sharedPreferences.getString(START_FLOORPLAN_NAME, "");
		String userID = sharedPreferences.getString(START_FOREIGN_ID, "");

		return MapPosition.newPosition(x, y, floorplanName, positionName, userID);
	}

	/**
	 * Marks one floor name as true in the kind's floor store; earlier marks stay until
	 * resetWayFindingFloor clears the whole store.
	 */
	static void saveWayFindingFloor(String floorName, ResultCodeType resultCodeType) {
		SharedPreferences.Editor editor = EditionPreferences.INSTANCE.get(resultCodeType.name(), FLOORS).edit();
		editor.putBoolean(floorName, true);
		editor.apply();
	}

	static void resetWayFindingFloor(ResultCodeType resultCodeType) {
		SharedPreferences.Editor editor = EditionPreferences.INSTANCE.get(resultCodeType.name(), FLOORS).edit();
		editor.clear();
		editor.apply();
	}

	/**
	 * Returns the ordinal of the last persisted result kind, or the ordinal of NONE when nothing
	 * has been saved or after resetData.
	 */
	public static int getType() {
		return EditionPreferences.INSTANCE.get().getInt(RESULT_CODE_TYPE_KEY, ResultCodeType.NONE.ordinal());
	}

	/**
	 * Removes the type key first, then clears both the floor store and the position store for each
	 * of the two result kinds. Afterwards getType reports NONE and loadStartLocation returns the
	 * defaults.
	 */
	public static void resetData() {
		SharedPreferences.Editor editor = EditionPreferences.INSTANCE.get().edit();
		editor.remove(RESULT_CODE_TYPE_KEY);
		editor.apply();

		resetWayFindingFloor(ResultCodeType.WAY_FINDING_TYPE);
		editor = EditionPreferences.INSTANCE.get(ResultCodeType.WAY_FINDING_TYPE.name()).edit();
		editor.clear();
		editor.apply();

		resetWayFindingFloor(ResultCodeType.LOCATION_SEARCH_TYPE);
		editor = EditionPreferences.INSTANCE.get(ResultCodeType.LOCATION_SEARCH_TYPE.name()).edit();
		editor.clear();
		editor.apply();
	}

	@Override
	public void listenTo(EventBus eventBus) {
		eventBus.register(OnWayFindingSelectedEvent.class, this);
		eventBus.register(OnSearchLocationSelectedEvent.class, this);
		eventBus.register(OnBoothSelectionClearedEvent.class, this);
	}

	@Override
	public void onWayFindingSelected(MapPosition fromPosition,
									 MapPosition toPosition,
									 SharedLocation sharedLocation,
									 boolean onlyPreview) {
		// Preview selections are ignored, so only a confirmed route replaces the saved data.
		if (!onlyPreview)
			saveWayFinding(fromPosition, toPosition, sharedLocation);
	}

	private void saveWayFinding(MapPosition fromPoistion, MapPosition toPosition, SharedLocation sharedLocation) {
		// The type key goes to the default store in its own apply, before the details are written
		// to the per-kind store, so getType switches to way finding.
		persistType(ResultCodeType.WAY_FINDING_TYPE.ordinal());

		SharedPreferences.Editor editor = EditionPreferences.INSTANCE.get(ResultCodeType.WAY_FINDING_TYPE.name()).edit();

		editor.putString(START_POSITION_NAME, fromPoistion.getPositionName());
		editor.putString(START_FLOORPLAN_NAME, fromPoistion.getFloorplanName());
		editor.putFloat(START_X, fromPoistion.getX());
		editor.putFloat(START_Y, fromPoistion.getY());
		editor.putString(START_FOREIGN_ID, fromPoistion.getForeignID());

		// The destination is kept under separate keys; loadStartLocation reads only the START
		// keys.
		editor.putString(DESTINATION_POSITION_NAME, toPosition.getPositionName());
		editor.putString(DESTINATION_FLOORPLAN_NAME, toPosition.getFloorplanName());
		editor.putFloat(DESTINATION_X, toPosition.getX());
		editor.putFloat(DESTINATION_Y, toPosition.getY());
		editor.putString(DESTINATION_FOREIGN_ID, toPosition.getForeignID());

		// Shared-location keys are written only when a shared location is given. Otherwise values
		// from an earlier save in this store stay in place until resetData clears it.
		if (sharedLocation != null) {
			editor.putString(SHARED_POSITION_NAME, sharedLocation.getPosition().getPositionName());
			editor.putString(SHARED_FLOORPLAN_NAME, sharedLocation.getPosition().getFloorplanName());
			editor.putFloat(SHARED_X, sharedLocation.getPosition().getX());
			editor.putFloat(SHARED_Y, sharedLocation.getPosition().getY());
			editor.putString(SHARED_FOREIGN_ID, sharedLocation.getPosition().getForeignID());

			editor.putString(SHARED_FULL_NAME, sharedLocation.getFullName());
			editor.putString(SHARED_PHOTO, sharedLocation.getPhoto());
			editor.putString(SHARED_PROFILE_URL, sharedLocation.getProfileUrl());
		}

		editor.apply();
	}

	/**
	 * Stores the result kind as an enum ordinal in the default store, which is where getType reads
	 * it back.
	 */
	private void persistType(int codeType) {
		SharedPreferences.Editor editor = EditionPreferences.INSTANCE.get().edit();
		editor.putInt(RESULT_CODE_TYPE_KEY, codeType);
		editor.apply();
	}

	@Override
	public void onSearchLocationSelected(MapPosition mapPosition, SharedLocation sharedLocation, boolean onlyPreview) {

		// Previews leave both the saved location and the floor marks untouched.
		if (!onlyPreview) {
			saveLocationFinding(mapPosition, sharedLocation);

			// Order matters: the floor store is cleared before the new floor is marked, so
			// afterwards it holds exactly one entry. For example, after picking a spot on "Level
			// 2" it contains only "Level 2" -> true.
			resetWayFindingFloor(ResultCodeType.LOCATION_SEARCH_TYPE);

			String floorplanName = mapPosition.getFloorplanName();
			saveWayFindingFloor(floorplanName, ResultCodeType.LOCATION_SEARCH_TYPE);
		}
	}

	private void saveLocationFinding(MapPosition locationPosition, SharedLocation sharedLocation) {
		persistType(ResultCodeType.LOCATION_SEARCH_TYPE.ordinal());

		SharedPreferences.Editor editor = EditionPreferences.INSTANCE.get(ResultCodeType.LOCATION_SEARCH_TYPE.name()).edit();

		// The searched location goes under the START keys, the same keys saveWayFinding uses for
		// the route origin, so loadStartLocation serves both kinds.
		editor.putString(START_POSITION_NAME, locationPosition.getPositionName());
		editor.putString(START_FLOORPLAN_NAME, locationPosition.getFloorplanName());
		editor.putFloat(START_X, locationPosition.getX());
		editor.putFloat(START_Y, locationPosition.getY());
		editor.putString(START_FOREIGN_ID, locationPosition.getForeignID());

		if (sharedLocation != null) {
			editor.putString(SHARED_POSITION_NAME, sharedLocation.getPosition().getPositionName());
			editor.putString(SHARED_FLOORPLAN_NAME, sharedLocation.getPosition().getFloorplanName());
			editor.putFloat(SHARED_X, sharedLocation.getPosition().getX());
			editor.putFloat(SHARED_Y, sharedLocation.getPosition().getY());
			editor.putString(SHARED_FOREIGN_ID, sharedLocation.getPosition().getForeignID());

			editor.putString(SHARED_FULL_NAME, sharedLocation.getFullName());
			editor.putString(SHARED_PHOTO, sharedLocation.getPhoto());
			editor.putString(SHARED_PROFILE_URL, sharedLocation.getProfileUrl());
		}

		editor.apply();
	}

	@Override
	public void onSearchLocationCleared() {
		// Clearing the search calls resetData, which wipes every saved result, including
		// way-finding data, not just the search store.
		resetData();
	}

}
