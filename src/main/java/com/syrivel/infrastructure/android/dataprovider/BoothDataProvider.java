/*
 * Looks up exhibition booths in the current edition's database by foreign ID, by ID, or as the
 * list of favorite booths, as an IBoothDataProvider. Each method builds a show-data query from a
 * string resource, binds a string parameter where one is needed, and maps the id, number,
 * foreignid and floorplan columns into a Booth.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.map.provider.IBoothDataProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.ArrayList;
import java.util.List;

public class BoothDataProvider implements IBoothDataProvider {

    /**
     * Builds a Booth from the first row only and returns null when the query yields no rows; null
     * is also the fallback value given to applyTemplate.
     */
    @Override
    public Booth getBoothByForeignID(String foreignID) {
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_select_booth)
                .addStringParam(":foreignid", foreignID)
                .applyTemplate(
                        (Cursor cr) -> {
                            if (cr.moveToFirst()) {
                                return new Booth(cr.getInt(cr.getColumnIndex("id")),
                                        cr.getString(cr.getColumnIndex("number")),
                                        cr.getString(cr.getColumnIndex("foreignid")),
                                        cr.getString(cr.getColumnIndex("floorplan")));
                            } else {
                                return null;
                            }
                        },
                        null
                );
    }

    /**
     * Same mapping as getBoothByForeignID but bound to :id; the ID is passed as a string although
     * the id column is read back as an int.
     */
    @Override
    public Booth getBoothByID(String id) {
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_select_booth_by_id)
                .addStringParam(":id", id)
                .applyTemplate(
                        (Cursor cr) -> {
                            if (cr.moveToFirst()) {
                                Booth b = new Booth(cr.getInt(cr.getColumnIndex("id")),
                                        cr.getString(cr.getColumnIndex("number")),
                                        cr.getString(cr.getColumnIndex("foreignid")),
                                        cr.getString(cr.getColumnIndex("floorplan")));
                                return b;
                            }
                            return null;
                        },
                        null
                );
    }

    /**
     * Collects every row into a list; the explicit moveToFirst check makes the mapper return an
     * empty list rather than null when there are no rows.
     */
    @Override
    public Iterable<Booth> getAllFavoriteBooth() {
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_select_favorite_booths)
                .applyTemplate(
                        (Cursor cr) -> {
                            List<Booth> booths = new ArrayList<>();
                            if (!cr.moveToFirst()) {
                                return booths;
                            }
                            // do-while is used because moveToFirst has already placed the cursor
                            // on the first row.
                            do {
                                Booth b = new Booth(cr.getInt(cr.getColumnIndex("id")),
                                        cr.getString(cr.getColumnIndex("number")),
                                        cr.getString(cr.getColumnIndex("foreignid")),
                                        cr.getString(cr.getColumnIndex("floorplan")));
                                booths.add(b);
                            } while (cr.moveToNext());
                            return booths;
                        },
                        new ArrayList<>()
                );
    }
}
