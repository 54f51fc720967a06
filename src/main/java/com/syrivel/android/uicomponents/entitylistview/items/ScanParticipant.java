/*
 * Reads a scan-participant row as an exhibitor entity. It replaces the parent's name with the task
 * column and adds points and smart action, both kept as strings as read. It is never
 * shortlistable.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;

public class ScanParticipant extends Exhibitor {

    public final String points;

    public final String smartAction;


    public ScanParticipant(Cursor cursor) {
        super(cursor);

        name = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "task");
        smartAction = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "smartaction");
        points = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "points");
    }

    @Override
    public boolean isShortlistable() {
        return false;
    }

}
