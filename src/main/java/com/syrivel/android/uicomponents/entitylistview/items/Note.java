/*
 * A note row read from a cursor. The subject column becomes the shared name. Subtitle, content,
 * last update time and the id and type of the item the note belongs to are read by column name.
 * The target id and type are what a tap uses to open the note. Notes report icon index 0 and
 * cannot be shortlisted.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;

import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

import java.util.Date;

public class Note extends AbstractEntity {
    public final String subtitle;
    public final String content;
    public final Date update_time;
    public final String targetId;
    public final TargetType targetType;

    public Note(Cursor cursor) {
        super(cursor);
        // Assigned after super(cursor), so the subject column replaces any name the base
        // constructor set.
        name = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "subject");
        subtitle = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "subtitle");
        content = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "content");
        // Read as a Date so the list can show it as a short date when the note has no subtitle.
        update_time = SQLiteUtils.INSTANCE.getDateTimeFromFieldName(cursor, "update_time");
        targetId = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "target_id");
        // The raw target_type text goes through TargetType.fromString. What an unexpected value
        // becomes depends on that method.
        targetType = TargetType.fromString(SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "target_type"));
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.NOTE;
    }

    @Override
    public int getIconIndex() {
        // Every note reports icon index 0.
        return 0;
    }

    @Override
    public boolean isShortlistable() {
        return false;
    }
}
