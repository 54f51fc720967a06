/*
 * Loads the user's favorite and visited flags for the booths of one floor plan into a concurrent
 * map keyed by floor element. loadFromDatabase must run before getUserData holds anything. Each
 * load empties the map, then fills it from one query scoped to the current edition and the floor's
 * id. The is* helpers read the flags of an entry.
 */
package com.syrivel.android.map.renderer.providers;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.FloorPlan;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

public class BoothUserDataProvider {

    public enum ViewMode {
        MAP_ONLY,
        FAVORITE,
        VISITED,
        BOTH
    }

    private final ConcurrentHashMap<FloorElement, BoothUserData> userData = new ConcurrentHashMap<>();
    private final Context context;

    public BoothUserDataProvider(Context context) {
        this.context = context;
    }

    public void loadFromDatabase(FloorPlan floorPlan) {
        // Clearing first means that a missing edition or a failed query leaves an empty or partly
        // filled map instead of the previous floor's data.
        this.userData.clear();

        EditionParameters editionParameters = EditionValues.INSTANCE.getCurrentEdition();
        if (editionParameters == null) {
            Timber.e("Cannot load BoothUserDataProvider, no current edition");
            return;
        }

        Cursor cursor = null;

        try {
            String request = this.context.getResources().getString(R.string.sql_req_booth_shortlisted_visited);
            // The stored query text has a :foreignid placeholder, which is swapped for the floor
            // id before the query runs.
            request = request.replace(":foreignid", (floorPlan.getFloorId()));
            cursor = CurrentEditionQueryFactory.INSTANCE.buildShowDataCursor(editionParameters, request);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BoothUserData userData = new BoothUserData(cursor);

                    FloorElement element = floorPlan.getBoothById(userData.boothId);

                    // Rows whose booth is not on this floor, or that have neither flag set, get no
                    // entry.
                    if (element != null && (userData.favorite || userData.visited)) {
                        BoothUserData oldUserData = this.userData.get(element);
                        // Several rows can name the same booth, and their flags are ORed. A
                        // favorite-only row followed by a visited-only row leaves one entry with
                        // both true.
                        if (oldUserData != null) {
                            userData.favorite = userData.favorite || oldUserData.favorite;
                            userData.visited = userData.visited || oldUserData.visited;
                        }
                        this.userData.put(element, userData);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Failures are only logged; entries already put stay in the map.
            Timber.e(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the live map, so a later load clears what callers hold.
     */
    public ConcurrentHashMap<FloorElement, BoothUserData> getUserData() {
        return userData;
    }

    public boolean isFavorite(BoothUserData userData) {
        return userData.favorite;
    }

    public boolean isVisited(BoothUserData userData) {
        return userData.visited;
    }

    public boolean isFavoriteAndVisited(BoothUserData userData) {
        return isFavorite(userData) && isVisited(userData);
    }
}
