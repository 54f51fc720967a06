/*
 * Reads a scan row into a product entity. After the parent constructor consumes the cursor, scan
 * time, campaign, smart action and booth are read as strings from the same row. Scanned products
 * are never shortlistable.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;

public class ScanProduct extends Product {
    public final String scanTime;
    public final String campaign;
    public final String smartAction;
    public final String booth;


    public ScanProduct(Cursor cursor) {
        super(cursor);

        scanTime = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "scanned_time");
        campaign = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "campaign");
        smartAction = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "smartaction");
        booth = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "booth");
    }

    @Override
    public boolean isShortlistable() {
        return false;
    }

}
