/*
 * Represents one shortlist flag: the flagged target's id and type plus an origin string, stored in
 * the target and first string columns under the flag_ex/shortlist key returned by the overrides.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

/**
 * A shortlist (favourite) flag on a target: class "flag_ex", group "shortlist", the same key
 * ShortListService checks. origin tells how it was added ("regular", "by qr scan").
 */
public class ShortList extends IdentifiableUserData {
    /**
     * Shared with ReadStatus and Visited; only the group value tells these flag rows apart, so
     * keep it distinct.
     */
    static public final String DATABASE_CLASS_TYPE = "flag_ex";
    static public final String DATABASE_GROUP_TYPE = "shortlist";


    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetID;

    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;

    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String origin;

    /**
     * Empty entity for a row read to fill; all fields start null.
     */
    public ShortList() {
    }

    /**
     * origin is stored as given, with no check against the known values.
     */
    public ShortList(Integer targetID, TargetType targetType, String origin) {
        this.targetID = targetID;
        this.targetType = targetType;
        this.origin = origin;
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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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
