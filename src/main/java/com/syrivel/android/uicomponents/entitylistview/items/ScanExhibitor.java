/*
 * Reads one scan row into an exhibitor entity. The parent constructor consumes the cursor first,
 * then the scan time, campaign and smart-action columns are read as strings from the same current
 * row.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;

public class ScanExhibitor extends Exhibitor {

    public final String scanTime;

    public final String campaign;

    public final String smartAction;


    public ScanExhibitor(Cursor cursor) {
        super(cursor);

        scanTime = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "scanned_time");
        campaign = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "campaign");
        smartAction = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "smartaction");
    }

    @Override
    public boolean isShortlistable() {
        return false;
    }

}
