/*
 * Represents one note row under the note/note key: the target id and type, the text and the
 * last-edit time. Each field is bound to a column by DataField, and FACTORY supplies the blank
 * instance a query fills.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * The user's note on a target: its text (pl_str1) and the time of its last edit (pl_dt1).
 */
public class UserNote extends IdentifiableUserData {
    static public final String DATABASE_CLASS_TYPE = "note";
    static public final String DATABASE_GROUP_TYPE = "note";

    /**
     * Refers to the no-argument constructor, the only one this class has.
     */
    static public final UserDataFactory<UserNote> FACTORY = UserNote::new;

    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetID;

    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;

    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String content;

    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date lastEdit;

    /**
     * Every field starts null; a new note needs its target set through the setters.
     */
    public UserNote() {
    }

    public Integer getTargetID() {
        return targetID;
    }

    public void setTargetID(Integer targetID) {
        this.targetID = targetID;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    public String getContent() {
        return content;
    }

    /**
     * Does not touch lastEdit; a caller changing the text must set the edit time itself.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public Date getLastEdit() {
        return lastEdit;
    }

    public void setLastEdit(Date lastEdit) {
        this.lastEdit = lastEdit;
    }

    @Override
    public String getClassType() {
        return DATABASE_CLASS_TYPE;
    }

    @Override
    public String getGroupType() {
        return DATABASE_GROUP_TYPE;
    }
}
