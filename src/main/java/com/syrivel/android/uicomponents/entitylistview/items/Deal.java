/*
 * Builds a shortlistable deal entity from one cursor row, holding the exhibitor name, an icon
 * index and an image path ready to be appended to a resource URL.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;
import android.text.TextUtils;

import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

public class Deal extends AbstractEntity {
    private int icon_index;
    public final String exhibitorName;
    public final String imagePath;

    public Deal(final Cursor cursor) {
        super(cursor);

        exhibitorName = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "exhibitor");
        icon_index = SQLiteUtils.INSTANCE.getInt(cursor, "icon_index");
        final String filePath = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "path");
        // An empty "path" gives an empty imagePath, which DealViewAdapter shows as the
        // placeholder. Otherwise the "file_resource_full_path" column is prepended, so "dir/" plus
        // "a.png" gives "dir/a.png".
        imagePath = TextUtils.isEmpty(filePath) ? "" :
                SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "file_resource_full_path") + filePath;
    }

    @Override
    public int getIconIndex() {
        return icon_index;
    }

    public void setIcon_index(final int pIndex) {
        icon_index = pIndex;
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.EXHIBITOR_DEAL;
    }

    @Override
    public boolean isShortlistable() {
        return true;
    }
}
