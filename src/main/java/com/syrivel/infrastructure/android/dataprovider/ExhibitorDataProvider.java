/*
 * Reads exhibitors of the current edition from the database, one at a time by ID or foreign ID, by
 * name, or as the list located in a booth. Single lookups map the id, name, booth and exhibitHall
 * columns into an Exhibitor, and the booth list additionally stamps each exhibitor with the booth
 * foreign ID it was queried with. Five of the six methods are static; getExhibitorsInBoothID is
 * the ExhibitorProvider override and delegates to the static booth lookup.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorDataProvider implements ExhibitorProvider {

	/**
	 * Returns an Exhibitor built from the first row, or null when there is no row.
	 */
	public static Exhibitor getExhibitorByID(String id) {
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_select_exhibitor_booth)
                .addStringParam(":id", id)
                .applyTemplate((Cursor cr) -> {
                    if (cr.moveToFirst()) {
                        Exhibitor e = new Exhibitor(cr.getInt(cr.getColumnIndex("id")),
                                cr.getString(cr.getColumnIndex("name")),
                                cr.getString(cr.getColumnIndex("booth")),
                                cr.getString(cr.getColumnIndex("exhibitHall"))
                        );
                        return e;
                    } else {
                        return null;
                    }
                }, null);
	}

	/**
	 * Same mapping, but the query resource matches on the foreign ID, which is bound as
	 * :foreignId.
	 */
	public static Exhibitor getExhibitorByForeignId(String foreignID) {
		return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_select_exhibitor_booth_from_exhibitor_foreign_id)
                .addStringParam(":foreignId", foreignID)
                .applyTemplate(
                        (Cursor cr) -> {
                            if (cr.moveToFirst()) {
                                return new Exhibitor(cr.getInt(cr.getColumnIndex("id")),
                                        cr.getString(cr.getColumnIndex("name")),
                                        cr.getString(cr.getColumnIndex("booth")),
                                        cr.getString(cr.getColumnIndex("exhibitHall")));
                            } else {
                                return null;
                            }
                        },
                        null
                );
	}

	@Override
	public List<Exhibitor> getExhibitorsInBoothID(String id) {
        return getExhibitorFromBoothID(id);
	}


	/**
	 * Overload for numeric IDs; value must not be null, since toString is called on it.
	 */
	public static Exhibitor getExhibitorByID(Integer value) {
        return getExhibitorByID(value.toString());
        }

	/**
	 * Binds the ID through addParam instead of addStringParam and returns the single string
	 * result.
	 */
	public static String getExhibitorName(Integer id) {
        return SQLiteQueryExtensionsKt.addParam(
                        CurrentEditionQueryFactory.INSTANCE
                                .buildShowDataQuery(R.string.sql_req_exhibitor_name),
                        ":id", id)
                .execForString();
    }

	/**
	 * The booth foreign ID is bound as :foreignid; when there are no rows, the mapper returns an
	 * empty list.
	 */
	public static List<Exhibitor> getExhibitorFromBoothID(String id) {
        return CurrentEditionQueryFactory.INSTANCE
                .buildShowDataQuery(R.string.sql_req_select_exhibitor_by_booth)
                .addStringParam(":foreignid", id)
                .applyTemplate(
                        (Cursor cr) -> {
                            List<Exhibitor> exhibitors = new ArrayList<>();
                            if (!cr.moveToFirst()) {
                                return exhibitors;
                            }
                            do {
                                Exhibitor e = new Exhibitor(cr.getInt(cr.getColumnIndex("id")),
                                        cr.getString(cr.getColumnIndex("name")),
                                        cr.getString(cr.getColumnIndex("booth")),
                                        cr.getString(cr.getColumnIndex("exhibitHall"))
                                );
                                // Each exhibitor is given the booth foreign ID it was looked up
                                // by, so a call with "B12" marks every result with "B12".
                                e.setBoothForeignID(id);
                                exhibitors.add(e);
                            } while (cr.moveToNext());
                            return exhibitors;
                        },
                        new ArrayList<>()
                );
	}
}
