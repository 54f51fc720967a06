/*
 * Reads beacon notifications from the current-edition database and hands each one to a
 * NotificationFinderStrategy. Lookup is either by notification id, through the interface method,
 * or by foreign id, through a static helper. Both paths turn cursor rows into BeaconNotification
 * objects with the same mapper.
 */
package com.syrivel.android.geolocation.telmeno;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.beacon.common.beacon.BeaconNotification;
import com.syrivel.beacon.common.data.BeaconNotificationDataProvider;
import com.syrivel.beacon.common.data.NotificationFinderStrategy;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.Date;

public class NaoBeaconDataProvider implements BeaconNotificationDataProvider {
    private static BeaconNotification buildBeaconNotificationFromCursor(Cursor cursor) {
        // The second argument (-1) and the empty fifth argument are constants. Start and end times
        // fall back to epoch 0 and Long.MAX_VALUE, which gives an open-ended time window.
        return new BeaconNotification(SQLiteUtils.INSTANCE.getInt(cursor, "id"), -1,
                SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "message"),
                SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "action"), "",
                SQLiteUtils.INSTANCE.parseDateTime(cursor, "start_time", new Date(0)),
                SQLiteUtils.INSTANCE.parseDateTime(cursor, "end_time", new Date(Long.MAX_VALUE)));
    }

    public static void findEnabledNotificationFor(final String foreignId, final NotificationFinderStrategy strategy) {
        CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_get_notification_by_foreign_id)
                .addStringParam(":foreign_id", foreignId)
                .applyTemplate(cursor -> {
                    // Because this is a do-while, the current row is processed before moving on.
                    // The cursor must therefore already sit on a row, and every remaining row is
                    // then passed to the strategy.
                    do {
                        strategy.processNotification(buildBeaconNotificationFromCursor(cursor));
                    } while (cursor.moveToNext());

                    return null;
                }, null);
    }

    @Override
    public void retrieveNotification(final int notificationId, final NotificationFinderStrategy strategy,
                                     Context context) {
        SQLiteQueryExtensionsKt.addParam(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string
                .sql_req_get_notification_by_id), ":id", notificationId)
                .applyTemplate(cursor -> {
                    // Only the row the cursor is on is processed, even if the query returns
                    // several.
                    strategy.processNotification(buildBeaconNotificationFromCursor(cursor));
                    return null;
                }, null);
    }

}
