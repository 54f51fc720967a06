/*
 * Leaderboard row for a participant. It is an Exhibitor built from the same cursor, plus rank,
 * campaign, smart action and points, each read as a string by column name. It opts out of
 * shortlisting.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;

public class LeaderBoardParticipant extends Exhibitor {
    public final String rank;
    public final String campaign;
    public final String smartAction;
    public final String points;

    public LeaderBoardParticipant(Cursor cursor) {
        super(cursor);
        rank = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "rank");
        campaign = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "campaign");
        smartAction = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "smartaction");
        // Points stay text, so the adapter shows them exactly as stored, with no number
        // formatting.
        points = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "points");
    }

    @Override
    public boolean isShortlistable() {
        // Participants are never shortlistable, whatever the Exhibitor base returns.
        return false;
    }
}
