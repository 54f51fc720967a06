/*
 * Offers a fluent front end over QueryBuilder for querying user data rows. Callers choose a base
 * query, either from a string resource through a Context or as given SQL. They then chain
 * forClass, andGroupName and filter calls, each adding one ANDed equality condition, and finish
 * with execute. filter turns a DataField.ColumnType into a database column name through a map
 * filled in the constructor. One execute overload hands the built query to UserDataProvider's
 * wrapper, which runs it through the factory and applies the result strategy; the other returns
 * the built SQLiteQuery to the caller.
 */
package com.syrivel.infrastructure.android.dataprovider.query;

import android.content.Context;

import com.syrivel.database.SQLiteQuery;
import com.syrivel.domain.entity.userdata.IUserDataEntity;
import com.syrivel.domain.entity.userdata.UserDataFactory;
import com.syrivel.domain.entity.userdata.annotation.DataField;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;

import java.util.Date;
import java.util.HashMap;

/**
 * Auxiliary class to generate dynamic SQL queries
 */
public class UserDataQuery {
    private final QueryBuilder builder;
    /**
     * Filled once per instance by buildColumnMapping. Both ID and SHERPA_KEY map to the same
     * "sherpa_key" column.
     */
    private final HashMap<DataField.ColumnType, String> columnTypeBdColumnMapping = new HashMap<>();

    /**
     * Uses the base query held in the app's string resources, which QueryBuilder reads through the
     * Context.
     */
    public static UserDataQuery newQuery(final Context context) {
        return new UserDataQuery(context);
    }

    /**
     * The given SQL should contain ":where", which build replaces with the accumulated conditions
     * or with "1=1".
     */
    public static UserDataQuery newQuery(final String sqlQuery) {
        return new UserDataQuery(sqlQuery);
    }

    private UserDataQuery(Context context) {
        this.builder = new QueryBuilder(context);
        buildColumnMapping();
    }

    private UserDataQuery(String sqlQuery) {
        this.builder = new QueryBuilder(sqlQuery);
        buildColumnMapping();
    }

    /**
     * Must run before any filter call, which is why both constructors invoke it. Column types not
     * put here have no mapping.
     */
    private void buildColumnMapping() {
        columnTypeBdColumnMapping.put(DataField.ColumnType.CLASS, "class");
        columnTypeBdColumnMapping.put(DataField.ColumnType.ID, "sherpa_key");
        columnTypeBdColumnMapping.put(DataField.ColumnType.GROUP_NAME, "group_name");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_USER_DATA_ID, "id");
        columnTypeBdColumnMapping.put(DataField.ColumnType.SHERPA_KEY, "sherpa_key");
        columnTypeBdColumnMapping.put(DataField.ColumnType.TARGET_TYPE, "target_type");
        columnTypeBdColumnMapping.put(DataField.ColumnType.TARGET_ID, "target_id");
        columnTypeBdColumnMapping.put(DataField.ColumnType.UPDATE_DT, "update_dt");
        columnTypeBdColumnMapping.put(DataField.ColumnType.CREATE_DT, "create_dt");
        columnTypeBdColumnMapping.put(DataField.ColumnType.DELETE_DT, "delete_dt");
        columnTypeBdColumnMapping.put(DataField.ColumnType.USER_ID, "user_id");
        columnTypeBdColumnMapping.put(DataField.ColumnType.UPDATE_ORIGIN, "update_origin");
        columnTypeBdColumnMapping.put(DataField.ColumnType.CREATE_ORIGIN, "create_origin");
        columnTypeBdColumnMapping.put(DataField.ColumnType.DELETE_ORIGIN, "delete_origin");
        columnTypeBdColumnMapping.put(DataField.ColumnType.EXT_KEY, "ext_key");
        columnTypeBdColumnMapping.put(DataField.ColumnType.LAST_SYNC_DT, "last_sync_dt");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_BOOL, "pl_bool");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_1, "pl_dt1");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_2, "pl_dt2");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_3, "pl_dt3");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_4, "pl_dt4");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_5, "pl_dt5");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_6, "pl_dt6");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_7, "pl_dt7");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_8, "pl_dt8");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_9, "pl_dt9");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_DATE_10, "pl_dt10");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_1, "pl_str1");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_2, "pl_str2");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_3, "pl_str3");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_4, "pl_str4");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_5, "pl_str5");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_6, "pl_str6");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_7, "pl_str7");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_8, "pl_str8");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_9, "pl_str9");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_STRING_10, "pl_str10");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT, "pl_int");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT2, "pl_int2");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT3, "pl_int3");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT4, "pl_int4");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT5, "pl_int5");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT6, "pl_int6");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT7, "pl_int7");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT8, "pl_int8");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT9, "pl_int9");
        columnTypeBdColumnMapping.put(DataField.ColumnType.PARAM_INT10, "pl_int10");
    }

    /**
     * Each call appends another class condition rather than replacing an earlier one, so calling
     * it twice ANDs both values.
     */
    public UserDataQuery forClass(final String userDataClass) {
        builder.setClass(userDataClass);
        return this;
    }

    public UserDataQuery andGroupName(final String group) {
        builder.setGroupName(group);
        return this;
    }

    /**
     * Conditions are emitted in call order, and each takes the next token. For example,
     * forClass("A") then filter(USER_ID, "u1") produces "class = :0 AND user_id = :1".
     */
    public UserDataQuery filter(final DataField.ColumnType columnType, final String value) {
        builder.addWhere(columnTypeDBName(columnType), value);
        return this;
    }

    public UserDataQuery filter(final DataField.ColumnType columnType, final Date value) {
        builder.addWhere(columnTypeDBName(columnType), value);
        return this;
    }

    /**
     * The int is boxed to Integer, so it is bound through the integer addParam path rather than as
     * a string.
     */
    public UserDataQuery filter(final DataField.ColumnType columnType, final int value) {
        builder.addWhere(columnTypeDBName(columnType), value);
        return this;
    }

    private String columnTypeDBName(final DataField.ColumnType columnType) {
        // Returns an empty column name for a type not in the map.
        return columnTypeBdColumnMapping.getOrDefault(columnType, "");
    }

    /**
     * Builds the query at call time, then runs it through the wrapper, which turns rows into
     * entities via the factory and passes them to the strategy.
     */
    public <T extends IUserDataEntity> void execute(final UserDataProvider.ResultStrategy<T> strategy, final UserDataFactory<T> factory) {
        SQLiteQuery sqLiteQuery = builder.build();
        new UserDataProvider.UserDataQueryWrapper(sqLiteQuery)
                .execute(factory)
                .apply(strategy);
    }

    /**
     * Only builds and returns the query without running it. Each call builds again from the same
     * recorded conditions.
     */
    public SQLiteQuery execute() {
        return builder.build();
    }
}
