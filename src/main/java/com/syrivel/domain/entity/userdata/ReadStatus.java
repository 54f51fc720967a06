/*
 * Describes one read-flag row of user data: a target id and type plus the moment it was read,
 * stored in the target and first date columns under the flag_ex/read key that the overrides
 * report.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * Marks a target (an article notification) as read: class "flag_ex", group "read".
 */
public class ReadStatus extends IdentifiableUserData {
    /**
     * ShortList and Visited use this class value too, so only the group keeps read flags apart
     * from them.
     */
    static public final String DATABASE_CLASS_TYPE = "flag_ex";
    static public final String DATABASE_GROUP_TYPE = "read";


    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetID;

    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;

    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date readDate;

    /**
     * Leaves every field null for a row read to fill through the setters.
     */
    public ReadStatus() {
    }

    /**
     * Stamps readDate with the current time, so build it at the moment of reading rather than
     * ahead of it.
     */
    public ReadStatus(Integer targetID, TargetType targetType) {
        this.targetID = targetID;
        this.targetType = targetType;
        this.readDate = new Date();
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

    public Date getReadDate() {
        return readDate;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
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
