package com.syrivel.atouch.infrastructure.hereandnow;

import android.content.Context;

import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.regex.Matcher;

/**
 * Fills the "here and now" tokens of an app-driver list query, for lists such as the sessions
 * running now in the hall where the user is:
 * <ul>
 * <li>{@value #NOW_TOKEN}: the current date and time of the show, as the SQLite expression
 * {@code datetime('now', '<edition UTC offset>')}, comparable with the show's
 * "yyyy-MM-dd HH:mm:ss" columns (session starttime and endtime);</li>
 * <li>{@value #HERE_TOKEN}: the floor plan foreign id of the user's last stored map position, as
 * an SQL string literal ('' when no position is stored).</li>
 * </ul>
 * A longer token that starts with one of these (":nowhere") is left alone.
 */
public final class HereAndNowQueryUtil {

    public static final String NOW_TOKEN = ":now";
    public static final String HERE_TOKEN = ":here";

    private HereAndNowQueryUtil() {
    }

    public static String replaceHereAndNowTokens(Context context, String query) {
        String result = query;
        if (result.contains(NOW_TOKEN)) {
            result = replaceToken(result, NOW_TOKEN, "datetime('now', " + quote(CurrentEditionQueryFactory.INSTANCE.resolveShowUTCOffsetSync()) + ")");
        }
        if (result.contains(HERE_TOKEN)) {
            result = replaceToken(result, HERE_TOKEN, quote(MapPositionPersistentStorage.INSTANCE.load().getFloorplan()));
        }
        return result;
    }

    private static String replaceToken(String query, String token, String replacement) {
        return query.replaceAll(token + "\\b", Matcher.quoteReplacement(replacement));
    }

    private static String quote(String value) {
        return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
    }
}
