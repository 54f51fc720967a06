/*
 * Reads session data for the current edition: a full Session by ID, a session's name, and session
 * counts for one day or for the whole show. Queries come from string resources through
 * CurrentEditionQueryFactory, with parameters bound by addParam. Start and end times are parsed
 * leniently, so a bad value becomes null instead of failing the lookup.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.domain.entity.Session;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.Date;

public class SessionDataProvider {

    /**
     * Returns null when there is no row; registration_required is read as an int, and only the
     * value 1 counts as true.
     */
    public static Session getSessionByID(Integer id) {
        return SQLiteQueryExtensionsKt.addParam(
                        CurrentEditionQueryFactory.INSTANCE
                                .buildShowDataQuery(R.string.sql_req_select_session),
                        ":id", id)
                .applyTemplate(
                        (Cursor cr) -> {
                            if (cr.moveToFirst()) {
                                // Both the starttime and endtime columns go through
                                // extractStartTime, so either one may be null.
                                Session s = new Session(cr.getInt(cr.getColumnIndex("id")),
                                        cr.getString(cr.getColumnIndex("name")),
                                        cr.getString(cr.getColumnIndex("description")),
                                        cr.getString(cr.getColumnIndex("geozone")),
                                        extractStartTime(cr, "starttime"),
                                        extractStartTime(cr, "endtime"),
                                        cr.getInt(cr.getColumnIndex("registration_required")) == 1);
                                return s;
                            }
                            return null;
                        },
                        null
                );
    }

    public static String getSessionName(Integer id) {
        return SQLiteQueryExtensionsKt.addParam(
                        CurrentEditionQueryFactory.INSTANCE
                                .buildShowDataQuery(R.string.sql_req_session_name),
                        ":id", id)
                .execForString();
    }

    /**
     * Any exception raised while reading or parsing the column, such as text that is not a date,
     * is caught and yields null.
     */
    private static Date extractStartTime(Cursor cursor, String fieldName) {
        try {
            return SQLiteUtils.INSTANCE.parseDateTime(cursor.getString(cursor.getColumnIndex(fieldName)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts the sessions on the given day, bound as :date.
     */
    public static long getSessionCountForDay(Date day) {
        return SQLiteQueryExtensionsKt.addParam(
                        CurrentEditionQueryFactory.INSTANCE
                                .buildShowDataQuery(R.string.sql_req_count_session_for_a_day),
                        ":date", day)
                .execForLong();
    }

    /**
     * Uses a generic query with no parameters, so the count covers the whole show.
     */
    public static long getSessionCountForShow() {
        return CurrentEditionQueryFactory.INSTANCE
                .buildGenericQuery(R.string.sql_req_count_session_for_show)
                .execForLong();
    }
}
