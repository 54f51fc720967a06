package com.syrivel.domain.entity.userdata.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity field as stored in a user_data column. UserDataEntityClassStructure finds the
 * field's getter and setter by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataField {

    ColumnType column();

    /**
     * PARAM_INT..PARAM_INT10, PARAM_DATE_1..PARAM_DATE_10 and PARAM_STRING_1..PARAM_STRING_10 must
     * each stay contiguous and in order: UserDataProvider maps them to column names by ordinal.
     */
    enum ColumnType {
        ID,
        CLASS,
        GROUP_NAME,
        TARGET_TYPE,
        TARGET_ID,
        USER_ID,
        SHERPA_KEY,
        EXT_KEY,
        PARAM_USER_DATA_ID,
        PARAM_BOOL,
        PARAM_INT,
        PARAM_INT2,
        PARAM_INT3,
        PARAM_INT4,
        PARAM_INT5,
        PARAM_INT6,
        PARAM_INT7,
        PARAM_INT8,
        PARAM_INT9,
        PARAM_INT10,
        PARAM_DATE_1,
        PARAM_DATE_2,
        PARAM_DATE_3,
        PARAM_DATE_4,
        PARAM_DATE_5,
        PARAM_DATE_6,
        PARAM_DATE_7,
        PARAM_DATE_8,
        PARAM_DATE_9,
        PARAM_DATE_10,
        PARAM_STRING_1,
        PARAM_STRING_2,
        PARAM_STRING_3,
        PARAM_STRING_4,
        PARAM_STRING_5,
        PARAM_STRING_6,
        PARAM_STRING_7,
        PARAM_STRING_8,
        PARAM_STRING_9,
        PARAM_STRING_10,
        LAST_SYNC_DT,
        CREATE_DT,
        UPDATE_DT,
        DELETE_DT,
        CREATE_ORIGIN,
        UPDATE_ORIGIN,
        DELETE_ORIGIN
    }
}
