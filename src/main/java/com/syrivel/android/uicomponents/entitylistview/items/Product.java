/*
 * A product row read from a cursor: exhibitor name, booth, icon index and an image path built from
 * two columns. Only the icon index can change after construction, through setIcon_index.
 * getIconIndex returns its current value. Products are shortlistable.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;
import android.text.TextUtils;

import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

public class Product extends AbstractEntity {
    public final String exhibitorName;
    public final String booth;
    /**
     * Not final, unlike the other fields, so setIcon_index can change what getIconIndex returns.
     */
    private int icon_index;
    public final String imagePath;

    public Product(Cursor cursor) {
        super(cursor);
        exhibitorName = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "exhibitor");
        booth = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "booth");
        icon_index = SQLiteUtils.INSTANCE.getInt(cursor, "icon_index");

        String path = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "path");
        // A null or empty path gives "" so imagePath is never null from this branch and callers
        // can test isEmpty.
        if ( TextUtils.isEmpty(path) ) {
            imagePath = "";
        } else {
            // The path is prefixed with the file_resource_full_path column. For example, "files/"
            // and "p7.png" give "files/p7.png".
            String resource_full_path = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "file_resource_full_path");
            imagePath = resource_full_path + path;
        }
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.PRODUCT;
    }

    @Override
    public int getIconIndex() {
        return icon_index;
    }

    public void setIcon_index(int icon_index) {
        this.icon_index = icon_index;
    }

    @Override
    public boolean isShortlistable() {
        // Plain products can be shortlisted, unlike the leaderboard subclass.
        return true;
    }
}
