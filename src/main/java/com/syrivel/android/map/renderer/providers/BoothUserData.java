/*
 * Holds one user's favorite and visited flags for one booth. The values come either directly or
 * from the current row of a database cursor. BoothUserDataProvider reads the fields directly.
 */
package com.syrivel.android.map.renderer.providers;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;

public class BoothUserData {

    protected final String id;
    protected final String boothId;
    /**
     * The two flags are not final because BoothUserDataProvider ORs in the flags of later rows for
     * the same booth.
     */
    protected boolean favorite;
    protected boolean visited;

    public BoothUserData(String id, String boothId, boolean favorite, boolean visited) {
        this.id = id;
        this.boothId = boothId;
        this.favorite = favorite;
        this.visited = visited;
    }

    /**
     * Reads the cursor's current row, which must already be positioned; the shortlist column
     * supplies favorite.
     */
    public BoothUserData(Cursor cursor) {
        this(
                SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "id"),
                SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "booth_id"),
                SQLiteUtils.INSTANCE.getBoolean(cursor, "shortlist"),
                SQLiteUtils.INSTANCE.getBoolean(cursor, "visited"));
    }

    public String getId() {
        return id;
    }

    public boolean isVisited() {
        return this.visited;
    }

}
