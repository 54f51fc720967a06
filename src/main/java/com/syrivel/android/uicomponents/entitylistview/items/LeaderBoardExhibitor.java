/*
 * Extends the exhibitor entity with rank, campaign and smart action strings, read from the same
 * cursor row after the exhibitor fields.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;

public class LeaderBoardExhibitor extends Exhibitor {
    public final String rank;
    public final String campaign;
    public final String smartAction;

    public LeaderBoardExhibitor(final Cursor cursor) {
        super(cursor);

        rank = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "rank");
        campaign = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "campaign");
        smartAction = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "smartaction");
    }

    /**
     * Leaderboard rows are never shortlistable, so code that checks this, such as
     * ExhibitorViewAdapter, attaches no visited toggle and applies no shortlist tint.
     */
    @Override
    public boolean isShortlistable() {
        return false;
    }
}
