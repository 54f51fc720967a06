/*
 * Leaderboard row for a product. It is a Product read from the same cursor, plus rank, campaign,
 * smart action and booth, each read as a string by column name. It opts out of shortlisting.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;

public class LeaderBoardProduct extends Product {
    public final String rank;
    public final String campaign;
    public final String smartAction;
    /**
     * This field hides Product.booth for code typed as LeaderBoardProduct. Both are filled from
     * the same "booth" column.
     */
    public final String booth;

    public LeaderBoardProduct(Cursor cursor) {
        super(cursor);
        rank = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "rank");
        campaign = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "campaign");
        smartAction = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "smartaction");
        booth = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "booth");
    }

    @Override
    public boolean isShortlistable() {
        // Leaderboard products are never shortlistable, although the Product base says they are.
        return false;
    }
}
