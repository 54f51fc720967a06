/*
 * Builds JSON sync payloads from the current-edition database, using SQL text that is stored in
 * Android string resources. `buildPartialSync` sends only `dirty_records`; `buildFullSync` sends
 * the same array plus `record_timestamps`. Each helper runs one query, walks every cursor row into
 * a `JSONObject`, collects the rows in a `JSONArray` and closes the cursor. All methods are static
 * and share no state.
 */
package com.syrivel.android.infrastructure.content;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.Arrays;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import timber.log.Timber;

public class DataToJsonSerializer {

    private static final String TAG_DIRTY_RECORDS = "dirty_records";
    private static final String TAG_RECORD_TIMESTAMP = "record_timestamps";
    private static final String TAG_TIMESTAMP = "timestamp";
    private static final String TAG_SHERPA_KEYS = "sherpa_keys";

    /**
     * Produces a string such as `{"dirty_records":[{...},{...}]}`.
     */
    public static String buildPartialSync(Context ctx) {

        JSONObject syncObj = new JSONObject();

        JSONArray dirtyRecords = getDirtyRecords(ctx);
        syncObj.put(TAG_DIRTY_RECORDS, dirtyRecords);

        return syncObj.toString();
    }


    /**
     * The dirty records are queried before the timestamps, so each query sees the database as it
     * is at its own execution.
     */
    public static String buildFullSync(Context ctx) {


        JSONObject syncObj = new JSONObject();
        JSONArray dirtyRecords = getDirtyRecords(ctx);
        syncObj.put(TAG_DIRTY_RECORDS, dirtyRecords);

        JSONArray recordTimestamps = getRecordTimestamps(ctx);
        syncObj.put(TAG_RECORD_TIMESTAMP, recordTimestamps);

        return syncObj.toString();
    }

    @SuppressWarnings("unchecked")
    private static JSONArray getRecordTimestamps(Context ctx) {

        String recordTimestampRequest = getRecordTimestampRequest(ctx);
        JSONArray rowArray = new JSONArray();

        com.syrivel.database.SQLiteQuery query =
                CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(recordTimestampRequest);
        Cursor c = query.execForCursor();

        int updTimeCol = -1;
        int sherpaKeysCol = -1;

        if (c != null && c.getColumnCount() > 0 && c.getCount() > 0) {
            // The columns are looked up by name, so the query must alias them as `timestamp` and
            // `sherpa_keys`.
            updTimeCol = c.getColumnIndex(TAG_TIMESTAMP);
            sherpaKeysCol = c.getColumnIndex(TAG_SHERPA_KEYS);

            if (c.moveToFirst()) {
                do {
                    rowArray.add(getTimestampRow(c, updTimeCol, sherpaKeysCol));
                } while (c.moveToNext());
            }
        }
        // The cursor is closed whether or not it held rows, as long as the query returned one.
        if (c != null) {
            c.close();
        }
        return rowArray;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject getTimestampRow(Cursor c, int updTimeCol, int sherpaKeysCol) {

        JSONObject timestampObj = new JSONObject();

        timestampObj.put(TAG_TIMESTAMP, c.getString(updTimeCol));
        String sherpaKeys = c.getString(sherpaKeysCol);
        // When the keys are null or empty the `sherpa_keys` entry is left out, rather than sent as
        // an empty array.
        if (StringUtils.isNotNullAndNotEmpty(sherpaKeys)) {
            // The split is on bare commas, so a space after a comma stays in the following key.
            String[] keys = sherpaKeys.split(",");
            JSONArray keysList = new JSONArray();
            keysList.addAll(Arrays.asList(keys));
            timestampObj.put(TAG_SHERPA_KEYS, keysList);
        }

        return timestampObj;
    }

    private static String getRecordTimestampRequest(Context ctx) {
        return ctx.getString(R.string.sql_req_sync_record_timestamps);
    }

    @SuppressWarnings("unchecked")
    private static JSONArray getDirtyRecords(Context ctx) {
        String dirtyRecordsRequest = getDirtyRecordsRequest(ctx);

        JSONArray rowArray = new JSONArray();
        Cursor c = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(dirtyRecordsRequest).execForCursor();
        if (c != null && c.getColumnCount() > 0 && c.getCount() > 0) {
            String[] cols = c.getColumnNames();

            if (c.moveToFirst()) {
                do {
                    JSONObject rowObj = extractRow(c, cols);
                    rowArray.add(rowObj);
                } while (c.moveToNext());
            }
        }
        if (c != null) {
            c.close();
        }
        return rowArray;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject extractRow(Cursor c, String[] cols) {
        JSONObject rowObj = new JSONObject();
        for (int i = 0; i < cols.length; i++) {
            // The raw value is taken before the `try`, so when the date conversion throws, the
            // unconverted string is still sent.
            String colValue = c.getString(i);
            try {
                if (c.getColumnName(i).toLowerCase().startsWith("pl_dt")) {
                    colValue = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat().format(
                            SQLiteUtils.INSTANCE.parseDateTime(c, c.getColumnName(i), null));
                }
            } catch (Exception e) {
                // A failed date conversion is only logged at info level and does not stop the row.
                Timber.i(e);
            }
            rowObj.put(cols[i], (!StringUtils.isNullOrEmpty(colValue)) ? colValue : null);
        }
        return rowObj;
    }

    private static String getDirtyRecordsRequest(Context ctx) {
        return ctx.getString(R.string.sql_req_sync_dirty_records);
    }

}
