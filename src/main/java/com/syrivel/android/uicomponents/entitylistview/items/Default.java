/*
 * Minimal list entity whose display name comes from the row's "title" column; it has no data type,
 * icon 0 and can't be shortlisted.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

public class Default extends AbstractEntity {
    public Default(final Cursor cursor) {
        super(cursor);

        // Replaces whatever name the parent constructor set.
        name = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "title");
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.NONE;
    }

    @Override
    public int getIconIndex() {
        return 0;
    }

    @Override
    public boolean isShortlistable() {
        return false;
    }
}
