/*
 * Maps a scan-history row to an entity whose name comes from the title column, overwriting any
 * name the parent constructor set, plus a subtitle column. It reports the SCAN_HISTORY type and
 * icon index 0, and is never shortlistable.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

public class ScanHistory extends AbstractEntity {

    public final String subtitle;

    public ScanHistory(Cursor cursor) {
        super(cursor);

        name = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "title");

        subtitle = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "subtitle");
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.SCAN_HISTORY;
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
