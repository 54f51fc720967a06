/*
 * Models one location shared by another user as a user_data row under the
 * shared_location/peoplefinder key. It holds two JSON strings, the sharer's name, a date, an
 * optional booth and the sharer as target. Each field maps to one column through DataField, and
 * FACTORY gives the empty instance a query fills.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * A location another user shared (target type "user_shared_location", target id = the sharer's
 * user id). pl_str1 holds the sharer JSON (sharer_user_id, sharer_full_name, sharer_photo_url,
 * sharer_profile_url), pl_str2 the geolocation JSON, pl_str3 the sharer's full name, pl_int the
 * booth id if any. The location search lists read pl_str1 and pl_str3.
 */
public class SharedLocationData extends IdentifiableUserData {
    static public final String DATABASE_CLASS_TYPE = "shared_location";
    static public final String DATABASE_GROUP_TYPE = "peoplefinder";

    /**
     * Points at the no-argument constructor, so each row read starts from an all-null entity.
     */
    static public final UserDataFactory<SharedLocationData> FACTORY = SharedLocationData::new;

    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String userDataJSON;

    @DataField(column = DataField.ColumnType.PARAM_STRING_2)
    private String geolocationJSON;

    /**
     * Repeats sharer_full_name from inside userDataJSON; set both together, since the search lists
     * read each.
     */
    @DataField(column = DataField.ColumnType.PARAM_STRING_3)
    private String fullName;

    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date date;

    @DataField(column = DataField.ColumnType.PARAM_INT)
    private Integer booth;

    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetID;

    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private TargetType targetType;

    public SharedLocationData() {
    }

    /**
     * Parameters do not follow the column order: targetType comes before targetID and booth is
     * last, so check call sites when adding or reordering them. The Date is stored by reference,
     * not copied.
     */
    public SharedLocationData(String userDataJSON, String geolocationJSON, String fullName, Date date, TargetType targetType, Integer targetID, Integer booth) {
        this.userDataJSON = userDataJSON;
        this.geolocationJSON = geolocationJSON;
        this.fullName = fullName;
        this.date = date;
        this.targetType = targetType;
        this.targetID = targetID;
        this.booth = booth;
    }

    public String getUserDataJSON() {
        return userDataJSON;
    }

    public void setUserDataJSON(String userDataJSON) {
        this.userDataJSON = userDataJSON;
    }

    public String getGeolocationJSON() {
        return geolocationJSON;
    }

    public void setGeolocationJSON(String geolocationJSON) {
        this.geolocationJSON = geolocationJSON;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getBooth() {
        return booth;
    }

    public void setBooth(Integer booth) {
        this.booth = booth;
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

    /**
     * Returns the class half of this entity's key; getGroupType returns the peoplefinder half.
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
