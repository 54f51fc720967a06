/*
 * Carries one user_data row as loose columns rather than typed fields, so rows of any kind can
 * move through Gson. The IUserDataEntity methods read from the row itself: getId and setId use
 * sherpa_key, getClassType reads class_type, and getGroupType reads group_name. The same class can
 * therefore stand for any class and group. Each field carries the DataField column it maps to, and
 * typed entities such as QrScanHistory use the same column types. Every field is a boxed or
 * reference type, so an unset column stays null.
 */
package com.syrivel.domain.entity.userdata;

import com.google.gson.annotations.SerializedName;
import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * A user_data row with every column, named as the columns are, as the web app's user-data calls
 * send and receive it (through Gson). Class and group come from the row itself; the id is its
 * sherpa_key.
 */
public class RawUserData implements IUserDataEntity {

    /**
     * The JSON key "id" lands here, not in sherpa_key. So the "id" in a Gson payload is an
     * Integer, while getId() returns the String sherpa_key, and the two are different values.
     */
    @DataField(column = DataField.ColumnType.PARAM_USER_DATA_ID)
    @SerializedName("id")
    private Integer user_data_id;

    /**
     * Backs both getId/setId and getSherpa_key/setSherpa_key, so a change through either pair is
     * seen by the other.
     */
    @DataField(column = DataField.ColumnType.SHERPA_KEY)
    private String sherpa_key;

    /**
     * Travels as "class" in JSON. getClassType and getClass_type both return it, so unlike an
     * entity with a fixed class constant, this value is whatever the row or a setter put here.
     */
    @DataField(column = DataField.ColumnType.CLASS)
    @SerializedName("class")
    private String class_type;

    @DataField(column = DataField.ColumnType.GROUP_NAME)
    private String group_name;

    /**
     * Kept as raw text; QrScanHistory maps the same TARGET_TYPE column to a TargetType, and
     * nothing here checks the text against it.
     */
    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private String target_type;

    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer target_id;

    /**
     * pl_bool through pl_str10 are generic slots whose meaning depends on the row's class and
     * group; for example, QrScanHistory keeps its scan date in PARAM_DATE_1, the column pl_dt1
     * maps to.
     */
    @DataField(column = DataField.ColumnType.PARAM_BOOL)
    private Boolean pl_bool;

    /**
     * The first int slot is pl_int with column PARAM_INT, not pl_int1; the others run from pl_int2
     * to pl_int10.
     */
    @DataField(column = DataField.ColumnType.PARAM_INT)
    private Integer pl_int;

    @DataField(column = DataField.ColumnType.PARAM_INT2)
    private Integer pl_int2;

    @DataField(column = DataField.ColumnType.PARAM_INT3)
    private Integer pl_int3;

    @DataField(column = DataField.ColumnType.PARAM_INT4)
    private Integer pl_int4;

    @DataField(column = DataField.ColumnType.PARAM_INT5)
    private Integer pl_int5;

    @DataField(column = DataField.ColumnType.PARAM_INT6)
    private Integer pl_int6;

    @DataField(column = DataField.ColumnType.PARAM_INT7)
    private Integer pl_int7;

    @DataField(column = DataField.ColumnType.PARAM_INT8)
    private Integer pl_int8;

    @DataField(column = DataField.ColumnType.PARAM_INT9)
    private Integer pl_int9;

    @DataField(column = DataField.ColumnType.PARAM_INT10)
    private Integer pl_int10;

    /**
     * Date slots hold java.util.Date objects by reference; getters and setters pass the same
     * instance, so changing a returned Date changes this row.
     */
    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date pl_dt1;

    @DataField(column = DataField.ColumnType.PARAM_DATE_2)
    private Date pl_dt2;

    @DataField(column = DataField.ColumnType.PARAM_DATE_3)
    private Date pl_dt3;

    @DataField(column = DataField.ColumnType.PARAM_DATE_4)
    private Date pl_dt4;

    @DataField(column = DataField.ColumnType.PARAM_DATE_5)
    private Date pl_dt5;

    @DataField(column = DataField.ColumnType.PARAM_DATE_6)
    private Date pl_dt6;

    @DataField(column = DataField.ColumnType.PARAM_DATE_7)
    private Date pl_dt7;

    @DataField(column = DataField.ColumnType.PARAM_DATE_8)
    private Date pl_dt8;

    @DataField(column = DataField.ColumnType.PARAM_DATE_9)
    private Date pl_dt9;

    @DataField(column = DataField.ColumnType.PARAM_DATE_10)
    private Date pl_dt10;

    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String pl_str1;

    @DataField(column = DataField.ColumnType.PARAM_STRING_2)
    private String pl_str2;

    @DataField(column = DataField.ColumnType.PARAM_STRING_3)
    private String pl_str3;

    @DataField(column = DataField.ColumnType.PARAM_STRING_4)
    private String pl_str4;

    @DataField(column = DataField.ColumnType.PARAM_STRING_5)
    private String pl_str5;

    @DataField(column = DataField.ColumnType.PARAM_STRING_6)
    private String pl_str6;

    @DataField(column = DataField.ColumnType.PARAM_STRING_7)
    private String pl_str7;

    @DataField(column = DataField.ColumnType.PARAM_STRING_8)
    private String pl_str8;

    @DataField(column = DataField.ColumnType.PARAM_STRING_9)
    private String pl_str9;

    @DataField(column = DataField.ColumnType.PARAM_STRING_10)
    private String pl_str10;

    /**
     * user_id is held as a String and is separate from the Integer user_data_id; nothing here ties
     * the two.
     */
    @DataField(column = DataField.ColumnType.USER_ID)
    private String user_id;

    @DataField(column = DataField.ColumnType.EXT_KEY)
    private String ext_key;

    /**
     * last_sync_dt through delete_dt are Long numbers, not Date like the pl_dt slots, and this
     * class does no conversion between the two.
     */
    @DataField(column = DataField.ColumnType.LAST_SYNC_DT)
    private Long last_sync_dt;

    @DataField(column = DataField.ColumnType.CREATE_DT)
    private Long create_dt;

    @DataField(column = DataField.ColumnType.UPDATE_DT)
    private Long update_dt;

    @DataField(column = DataField.ColumnType.DELETE_DT)
    private Long delete_dt;

    @DataField(column = DataField.ColumnType.CREATE_ORIGIN)
    private String create_origin;

    @DataField(column = DataField.ColumnType.UPDATE_ORIGIN)
    private String update_origin;

    @DataField(column = DataField.ColumnType.DELETE_ORIGIN)
    private String delete_origin;

    /**
     * The row's sherpa_key, not user_data_id; it is null until setId, setSherpa_key or Gson fills
     * it.
     */
    @Override
    public String getId() {
        return sherpa_key;
    }

    @Override
    public void setId(String id) {
        this.sherpa_key = id;
    }

    /**
     * Reads the row's own class_type, so the result is null when the row carries none.
     */
    @Override
    public String getClassType() {
        return class_type;
    }

    @Override
    public String getGroupType() {
        return group_name;
    }

    /**
     * The Integer Gson fills from the "id" key; it is separate from getId().
     */
    public Integer getUser_data_id() {
        return user_data_id;
    }

    public void setUser_data_id(Integer user_data_id) {
        this.user_data_id = user_data_id;
    }

    /**
     * Same field that getId() returns.
     */
    public String getSherpa_key() {
        return sherpa_key;
    }

    public void setSherpa_key(String sherpa_key) {
        this.sherpa_key = sherpa_key;
    }

    public String getClass_type() {
        return class_type;
    }

    /**
     * Changing the class here changes what getClassType reports for this same object.
     */
    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * Likewise changes what getGroupType reports, since both read group_name.
     */
    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTarget_type() {
        return target_type;
    }

    /**
     * Accepts any text, including null; no TargetType check is made.
     */
    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public Integer getTarget_id() {
        return target_id;
    }

    public void setTarget_id(Integer target_id) {
        this.target_id = target_id;
    }

    /**
     * A boxed Boolean, so it has three states: true, false, and null for an unset column.
     */
    public Boolean getPl_bool() {
        return pl_bool;
    }

    public void setPl_bool(Boolean pl_bool) {
        this.pl_bool = pl_bool;
    }

    public Integer getPl_int() {
        return pl_int;
    }

    public void setPl_int(Integer pl_int) {
        this.pl_int = pl_int;
    }

    public Integer getPl_int2() {
        return pl_int2;
    }

    public void setPl_int2(Integer pl_int2) {
        this.pl_int2 = pl_int2;
    }

    public Integer getPl_int3() {
        return pl_int3;
    }

    public void setPl_int3(Integer pl_int3) {
        this.pl_int3 = pl_int3;
    }

    public Integer getPl_int4() {
        return pl_int4;
    }

    public void setPl_int4(Integer pl_int4) {
        this.pl_int4 = pl_int4;
    }

    public Integer getPl_int5() {
        return pl_int5;
    }

    public void setPl_int5(Integer pl_int5) {
        this.pl_int5 = pl_int5;
    }

    public Integer getPl_int6() {
        return pl_int6;
    }

    public void setPl_int6(Integer pl_int6) {
        this.pl_int6 = pl_int6;
    }

    public Integer getPl_int7() {
        return pl_int7;
    }

    public void setPl_int7(Integer pl_int7) {
        this.pl_int7 = pl_int7;
    }

    public Integer getPl_int8() {
        return pl_int8;
    }

    public void setPl_int8(Integer pl_int8) {
        this.pl_int8 = pl_int8;
    }

    public Integer getPl_int9() {
        return pl_int9;
    }

    public void setPl_int9(Integer pl_int9) {
        this.pl_int9 = pl_int9;
    }

    public Integer getPl_int10() {
        return pl_int10;
    }

    public void setPl_int10(Integer pl_int10) {
        this.pl_int10 = pl_int10;
    }

    public Date getPl_dt1() {
        return pl_dt1;
    }

    /**
     * Stores the caller's Date itself, not a copy.
     */
    public void setPl_dt1(Date pl_dt1) {
        this.pl_dt1 = pl_dt1;
    }

    public Date getPl_dt2() {
        return pl_dt2;
    }

    public void setPl_dt2(Date pl_dt2) {
        this.pl_dt2 = pl_dt2;
    }

    public Date getPl_dt3() {
        return pl_dt3;
    }

    public void setPl_dt3(Date pl_dt3) {
        this.pl_dt3 = pl_dt3;
    }

    public Date getPl_dt4() {
        return pl_dt4;
    }

    public void setPl_dt4(Date pl_dt4) {
        this.pl_dt4 = pl_dt4;
    }

    public Date getPl_dt5() {
        return pl_dt5;
    }

    public void setPl_dt5(Date pl_dt5) {
        this.pl_dt5 = pl_dt5;
    }

    public Date getPl_dt6() {
        return pl_dt6;
    }

    public void setPl_dt6(Date pl_dt6) {
        this.pl_dt6 = pl_dt6;
    }

    public Date getPl_dt7() {
        return pl_dt7;
    }

    public void setPl_dt7(Date pl_dt7) {
        this.pl_dt7 = pl_dt7;
    }

    public Date getPl_dt8() {
        return pl_dt8;
    }

    public void setPl_dt8(Date pl_dt8) {
        this.pl_dt8 = pl_dt8;
    }

    public Date getPl_dt9() {
        return pl_dt9;
    }

    public void setPl_dt9(Date pl_dt9) {
        this.pl_dt9 = pl_dt9;
    }

    public Date getPl_dt10() {
        return pl_dt10;
    }

    public void setPl_dt10(Date pl_dt10) {
        this.pl_dt10 = pl_dt10;
    }

    /**
     * String slots store exactly what they are given; an empty string and null stay distinct.
     */
    public String getPl_str1() {
        return pl_str1;
    }

    public void setPl_str1(String pl_str1) {
        this.pl_str1 = pl_str1;
    }

    public String getPl_str2() {
        return pl_str2;
    }

    public void setPl_str2(String pl_str2) {
        this.pl_str2 = pl_str2;
    }

    public String getPl_str3() {
        return pl_str3;
    }

    public void setPl_str3(String pl_str3) {
        this.pl_str3 = pl_str3;
    }

    public String getPl_str4() {
        return pl_str4;
    }

    public void setPl_str4(String pl_str4) {
        this.pl_str4 = pl_str4;
    }

    public String getPl_str5() {
        return pl_str5;
    }

    public void setPl_str5(String pl_str5) {
        this.pl_str5 = pl_str5;
    }

    public String getPl_str6() {
        return pl_str6;
    }

    public void setPl_str6(String pl_str6) {
        this.pl_str6 = pl_str6;
    }

    public String getPl_str7() {
        return pl_str7;
    }

    public void setPl_str7(String pl_str7) {
        this.pl_str7 = pl_str7;
    }

    public String getPl_str8() {
        return pl_str8;
    }

    public void setPl_str8(String pl_str8) {
        this.pl_str8 = pl_str8;
    }

    public String getPl_str9() {
        return pl_str9;
    }

    public void setPl_str9(String pl_str9) {
        this.pl_str9 = pl_str9;
    }

    public String getPl_str10() {
        return pl_str10;
    }

    public void setPl_str10(String pl_str10) {
        this.pl_str10 = pl_str10;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getExt_key() {
        return ext_key;
    }

    public void setExt_key(String ext_key) {
        this.ext_key = ext_key;
    }

    public Long getLast_sync_dt() {
        return last_sync_dt;
    }

    public void setLast_sync_dt(Long last_sync_dt) {
        this.last_sync_dt = last_sync_dt;
    }

    public Long getCreate_dt() {
        return create_dt;
    }

    public void setCreate_dt(Long create_dt) {
        this.create_dt = create_dt;
    }

    public Long getUpdate_dt() {
        return update_dt;
    }

    public void setUpdate_dt(Long update_dt) {
        this.update_dt = update_dt;
    }

    public Long getDelete_dt() {
        return delete_dt;
    }

    /**
     * Only stores the number. Nothing in this class reacts to it, and getId, getClassType and
     * getGroupType report the same values whether or not it is set.
     */
    public void setDelete_dt(Long delete_dt) {
        this.delete_dt = delete_dt;
    }

    public String getCreate_origin() {
        return create_origin;
    }

    public void setCreate_origin(String create_origin) {
        this.create_origin = create_origin;
    }

    public String getUpdate_origin() {
        return update_origin;
    }

    public void setUpdate_origin(String update_origin) {
        this.update_origin = update_origin;
    }

    public String getDelete_origin() {
        return delete_origin;
    }

    public void setDelete_origin(String delete_origin) {
        this.delete_origin = delete_origin;
    }
}
