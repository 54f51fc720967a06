/*
 * Turns one cursor row into a list entity identified by its "id" column, with no data type, icon
 * index 0 and no shortlisting.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

public class Category extends AbstractEntity {
    protected final String id;

    public Category(final Cursor cursor) {
        super(cursor);

        id = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "id");
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.NONE;
    }

    @Override
    public boolean equals(final Object object) {
        // Two categories also count as equal when the parent comparison returns false but their
        // ids, read from the "id" column, match.
        return super.equals(object) || ((Category) object).getId().equals(id);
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
