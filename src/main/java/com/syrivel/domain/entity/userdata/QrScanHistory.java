package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * One scan of a show QR code (target type "qr_code"): when it was scanned (pl_dt1). Kept in its own
 * group so that the leads list, which reads the "scan_history" group, never sees it.
 */
public class QrScanHistory extends IdentifiableUserData {
    static public final String DATABASE_CLASS_TYPE = "scan";
    static public final String DATABASE_GROUP_TYPE = "qr_scan_history";


    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date date;

    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetId;

    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;

    public QrScanHistory() {
    }

    public QrScanHistory(Date date, String targetType, Integer targetId) {
        this.date = date;
        this.targetType = TargetType.fromString(targetType);
        this.targetId = targetId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    @Override
    public String getClassType() {
        return DATABASE_CLASS_TYPE;
    }

    @Override
    public String getGroupType() {
        return DATABASE_GROUP_TYPE;
    }
}
