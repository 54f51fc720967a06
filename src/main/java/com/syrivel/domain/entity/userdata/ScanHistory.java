/*
 * Holds one badge-scan row: two text fields, the raw scan, its date, a numeric type and the
 * scanned target. Each field is bound to a user_data column by its DataField annotation, and the
 * scan/scan_history pair from the overrides is its key.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * An attendee badge scan (a lead) as answered by the scan web service: pl_str1/pl_str2 info,
 * pl_str3 the raw scan JSON the leads list reads (group "scan_history", newest pl_dt1 first),
 * pl_int its type.
 */
public class ScanHistory extends IdentifiableUserData {
    static public final String DATABASE_CLASS_TYPE = "scan";
    static public final String DATABASE_GROUP_TYPE = "scan_history";


    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String info;

    @DataField(column = DataField.ColumnType.PARAM_STRING_2)
    private String otherInfo;

    @DataField(column = DataField.ColumnType.PARAM_STRING_3)
    private String rawScan;

    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date date;

    @DataField(column = DataField.ColumnType.PARAM_INT)
    private Integer type;

    /**
     * Spelled targetId with a lower-case d, unlike targetID in the other entities. Keep
     * getTargetId and setTargetId in step with it, since DataField accessors are looked up by
     * reflection.
     */
    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetId;

    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;

    /**
     * Empty entity for a row read to fill; every field starts null.
     */
    public ScanHistory() {
    }

    /**
     * Unlike the other fields, targetType arrives as a string and goes through
     * TargetType.fromString. The Date is kept by reference, so later changes to the caller's
     * object show here.
     */
    public ScanHistory(String info, String otherInfo, String rawScan, Date date, Integer type, String targetType, Integer targetId) {
        this.info = info;
        this.otherInfo = otherInfo;
        this.rawScan = rawScan;
        this.date = date;
        this.type = type;
        this.targetType = TargetType.fromString(targetType);
        this.targetId = targetId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public String getRawScan() {
        return rawScan;
    }

    public void setRawScan(String rawScan) {
        this.rawScan = rawScan;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public TargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(TargetType targetType) {
        this.targetType = targetType;
    }

    /**
     * Together with getGroupType this gives the class/group key that sets scan rows apart from the
     * flag_ex entities.
     */
    @Override
    public String getClassType() {
        return DATABASE_CLASS_TYPE;
    }

    @Override
    public String getGroupType() {
        return DATABASE_GROUP_TYPE;
    }
}
