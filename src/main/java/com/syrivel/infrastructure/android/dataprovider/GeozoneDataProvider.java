/*
 * Looks up one geozone of the current edition by foreign ID and maps the id, name, foreignid,
 * floorplan and objecttype columns into a Geozone.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Geozone;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

public class GeozoneDataProvider {
    /**
     * Name of the column that holds the geozone's object type.
     */
    private static final String GEOZONE_TYPE = "objecttype";

    public static Geozone getGeozoneByForeignID(String foreignID) {
        // null is the fallback value given to applyTemplate.
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_select_geozone)
                .addStringParam(":foreignid", foreignID)
                .applyTemplate(
                        (Cursor cr) -> new Geozone(cr.getInt(cr.getColumnIndex("id")),
                                cr.getString(cr.getColumnIndex("name")),
                                cr.getString(cr.getColumnIndex("foreignid")),
                                cr.getString(cr.getColumnIndex("floorplan")),
                                cr.getString(cr.getColumnIndex(GEOZONE_TYPE))),
                        null
                );
    }
}
