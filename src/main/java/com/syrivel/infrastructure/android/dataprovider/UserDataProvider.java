/*
 * Stores and reads rows of a generic user-data table through SQL text that
 * CurrentEditionQueryFactory supplies from string resources, binding named parameters such as
 * :sherpa_key, :class and :pl_int1. Writes follow one path: the entity goes to its cached
 * reflective structure (getStructure), then to typed field values, then to fixed-size arrays, then
 * to prepareQueryParams, and finally to exec. Insert, update and both delete variants then start a
 * partial sync. Reads run a query whose cursor callback hands each row to parseResultLineToEntity,
 * which copies columns back into the entity's annotated fields, while queryFromEntity turns a
 * template entity's set fields into UserDataQuery filters. The only mutable shared state is the
 * static structure cache and the random generator.
 */
package com.syrivel.infrastructure.android.dataprovider;

import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.common.extensions.StringExtensionsKt;
import com.syrivel.database.SQLiteQuery;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.domain.entity.userdata.IUserDataEntity;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.entity.userdata.UserDataFactory;
import com.syrivel.domain.entity.userdata.annotation.DataField;
import com.syrivel.infrastructure.android.dataprovider.query.UserDataQuery;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.utils.UserDataEntityClassStructure;
import com.syrivel.userdatasync.UserDataSyncLauncher;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import timber.log.Timber;

import static com.syrivel.database.extensions.SQLiteQueryExtensionsKt.addParam;

/**
 * UserDataProvider helper class.
 * <p>
 * this class don't use direct sql query, but rather query define with query factory to allow edition specific query.
 */
public class UserDataProvider {

    public static final String TAG = "USERDATAENTITY";

    /**
     * ID_COLUMN and SHERPA_KEY_COLUMN hold the same column name, so either addresses the generated
     * row key.
     */
    public final static String ID_COLUMN = "sherpa_key";
    public final static String USER_DATA_ID_COLUMN = "id";
    public final static String CLASS_COLUMN = "class";
    public final static String GROUP_NAME_COLUMN = "group_name";
    public final static String TARGET_TYPE_COLUMN = "target_type";
    public final static String TARGET_ID_COLUMN = "target_id";
    /**
     * PL_INT_COLUMN has the same value as the private PL_INT_COLUMN_NAME, which is the one
     * mapColumnTypeToColumnName uses for PARAM_INT.
     */
    public final static String PL_INT_COLUMN = "pl_int";
    public final static String PL_BOOL_COLUMN = "pl_bool";
    public final static String PL_DT_COLUMN_NAME = "pl_dt";
    public final static String USER_ID_COLUMN = "user_id";
    public final static String SHERPA_KEY_COLUMN = "sherpa_key";
    public final static String EXT_KEY_COLUMN = "ext_key";
    public final static String LAST_SYNC_DT_COLUMN = "last_sync_dt";
    public final static String CREATE_DT_COLUMN = "create_dt";
    public final static String UPDATE_DT_COLUMN = "update_dt";
    public final static String DELETE_DT_COLUMN = "delete_dt";
    public final static String CREATE_ORIGIN_COLUMN = "create_origin";
    public final static String UPDATE_ORIGIN_COLUMN = "update_origin";
    public final static String DELETE_ORIGIN_COLUMN = "delete_origin";
    private static final String PL_INT_COLUMN_NAME = "pl_int";
    private static final String PL_STR_COLUMN_NAME = "pl_str";


    /**
     * Keys are SHERPA_KEY_LENGTH characters drawn from the 62 characters of SHERPA_KEY_CHARS,
     * which gives 62^8, about 2.18e14, possible keys.
     */
    private static final int SHERPA_KEY_LENGTH = 8;
    private static final String SHERPA_KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * Named placeholders must match the names written in the resource SQL. The numbered ones are
     * built by appending a 1-based index to the prefixes, so string array slot 2 becomes :pl_str3.
     */
    private static final String SHERPA_KEY_PARAM_NAME       = ":sherpa_key";
    private static final String CLASS_PARAM_NAME            = ":class";
    private static final String GROUP_PARAM_NAME            = ":group";
    private static final String TARGETTYPE_PARAM_NAME       = ":targettype";
    private static final String TARGETID_PARAM_NAME         = ":targetid";
    private static final String BOOL_PARAM_NAME             = ":pl_bool";
    private static final String INT_PARAM_NAME_PREFIX       = ":pl_int";
    private static final String DATE_PARAM_NAME_PREFIX      = ":pl_dt";
    private static final String STRING_PARAM_NAME_PREFIX    = ":pl_str";

    /**
     * Holds the reflection result for each concrete entity class, built on first use by
     * getStructure and kept for the life of the process. It is a plain HashMap with no locking.
     */
    private static final Map<Type, UserDataEntityClassStructure> cachedStructure = new HashMap<>();

    private static final Random rnd = new Random();

    /**
     * Returns the single string produced by the group query for this key. Unlike getPlstr4, it
     * does not catch failures.
     */
    public static String getGroupName(String sherpakey) {
        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildGenericQuery(R.string.sql_req_get_group)
                .addStringParam(SHERPA_KEY_PARAM_NAME, sherpakey);

        return query.execForString();
    }

    public static String getPlstr4(String sherpakey) {
        try {
            SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildGenericQuery(R.string.sql_get_plstr4)
                        .addStringParam(SHERPA_KEY_PARAM_NAME, sherpakey);

            return query.execForString();
        } catch (Exception e) {
            // Any exception from building or running the query yields an empty string, so callers
            // cannot tell a failure from a stored empty value.
            return "";
        }
    }

    /**
     * The lookup uses the runtime class, so each subclass gets its own structure. createFrom runs
     * once per class as long as calls are not concurrent.
     */
    private static UserDataEntityClassStructure getStructure(IUserDataEntity entity) {
        if (!cachedStructure.containsKey(entity.getClass())) {
            cachedStructure.put(entity.getClass(), UserDataEntityClassStructure.createFrom(entity.getClass()));
        }

        return cachedStructure.get(entity.getClass());
    }

    private static String generateSherpaKey() {
        final StringBuilder sb = new StringBuilder(SHERPA_KEY_LENGTH);
        // Each character is picked independently with a uniform index in 0..61. Uniqueness rests
        // only on chance, because no check against existing rows is made here.
        for (int i = 0; i != SHERPA_KEY_LENGTH; i++)
            sb.append(SHERPA_KEY_CHARS.charAt(rnd.nextInt(SHERPA_KEY_CHARS.length())));

        return sb.toString();
    }


    /**
     * Packs the two int, two date and three string values into arrays in slot order. PARAM_INT
     * then binds to :pl_int1, PARAM_INT2 to :pl_int2, PARAM_DATE_1 to :pl_dt1, and so on.
     */
    private static String addRow(String clazz, String group, String targettype, Integer targetid, Integer pl_int, Integer pl_int2, Boolean pl_bool, Date pl_dt1, Date pl_dt2, String pl_str1, String pl_str2, String pl_str3) {
        return addRow(clazz, group, targettype, targetid, pl_bool, new Integer[] {pl_int, pl_int2}, new Date[]{pl_dt1, pl_dt2}, new String[]{pl_str1, pl_str2, pl_str3});
    }

    private static String addRow(String clazz, String group, String targettype, Integer targetid, Boolean pl_bool, Integer[] pl_int, Date[] pl_dt, String[] pl_str) {
        // The key is generated before the query is built so that the same value is bound into the
        // insert and returned to the caller.
        String sherpakey = generateSherpaKey();

        // Group is bound here rather than in prepareQueryParams because the update path never
        // binds a group.
        SQLiteQuery query = prepareQueryParams(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_insert_user_data),
                clazz, targettype, targetid, pl_bool, pl_int, pl_dt, pl_str, sherpakey).addStringParam(GROUP_PARAM_NAME, group);

        query.exec(false);

        return sherpakey;
    }


    /**
     * Same slot packing as the insert wrapper, with the target row identified by the trailing
     * sherpakey.
     */
    private static void updateRow(String clazz, String targettype, Integer targetid
            , Integer pl_int, Integer pl_int2
            , Boolean pl_bool
            , Date pl_dt1
            , Date pl_dt2
            , String pl_str1, String pl_str2, String pl_str3, String sherpakey) {

        updateRow(clazz, targettype, targetid,
                pl_bool, new Integer[]{pl_int, pl_int2}, new Date[]{pl_dt1, pl_dt2}, new String[]{pl_str1,  pl_str2,  pl_str3 }, sherpakey);
    }

    private static void updateRow(String clazz, String targettype, Integer targetid
            , Boolean pl_bool, Integer[] pl_int, Date[] pl_dt, String[] pl_str
            , String sherpakey) {

        // Only class, target, payload and key are bound; the group column is not part of this
        // update's parameters.
        prepareQueryParams(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_update_user_data), clazz, targettype, targetid, pl_bool, pl_int, pl_dt, pl_str, sherpakey).exec(false);

    }

    /**
     * Every array slot is passed to addParam, null entries included, and the array lengths decide
     * how many numbered parameters are bound. For example, an Integer[2] binds :pl_int1 and
     * :pl_int2.
     */
    @SuppressWarnings("Duplicates")
    private static SQLiteQuery prepareQueryParams(SQLiteQuery query, String clazz, String targettype, Integer targetid, Boolean pl_bool, Integer[] pl_int, Date[] pl_dt, String[] pl_str, String sherpakey) {
        query.addStringParam(CLASS_PARAM_NAME,          clazz)
            .addStringParam(SHERPA_KEY_PARAM_NAME,      sherpakey);

        addParam(query, TARGETTYPE_PARAM_NAME,      targettype);
        addParam(query, BOOL_PARAM_NAME,            pl_bool);
        addParam(query, TARGETID_PARAM_NAME,        targetid);

        for (int index = 0; index < pl_int.length; index++) {
            addParam(query, INT_PARAM_NAME_PREFIX   + (index + 1), pl_int[index]);
        }

        for (int index = 0; index < pl_dt.length; index++) {
            addParam(query, DATE_PARAM_NAME_PREFIX  + (index + 1), pl_dt[index]);
        }

        for (int index = 0; index < pl_str.length; index++) {
            addParam(query, STRING_PARAM_NAME_PREFIX + (index + 1),   pl_str[index]);
        }

        return query;
    }

    // Same as above, but accepts long values for the pl_int fields.
    @SuppressWarnings("Duplicates")
    private static SQLiteQuery prepareQueryParams(SQLiteQuery query, String clazz, String targettype, Integer targetid, Boolean pl_bool, Long[] pl_int, Date[] pl_dt, String[] pl_str, String sherpakey) {
        // Binds :pl_bool before :targettype, the reverse of the Integer variant. This variant is
        // reached only from buildInsertUserDataQuery.
        query.addStringParam(CLASS_PARAM_NAME,          clazz)
            .addStringParam(SHERPA_KEY_PARAM_NAME,      sherpakey);

        addParam(query, BOOL_PARAM_NAME,            pl_bool);
        addParam(query, TARGETTYPE_PARAM_NAME,      targettype);
        addParam(query, TARGETID_PARAM_NAME,        targetid);

        for (int index = 0; index < pl_int.length; index++) {
            addParam(query, INT_PARAM_NAME_PREFIX   + (index + 1), pl_int[index]);
        }

        for (int index = 0; index < pl_dt.length; index++) {
            addParam(query, DATE_PARAM_NAME_PREFIX  + (index + 1), pl_dt[index]);
        }

        for (int index = 0; index < pl_str.length; index++) {
            addParam(query, STRING_PARAM_NAME_PREFIX + (index + 1),   pl_str[index]);
        }

        return query;
    }



    /**
     * Insert entity in database.
     * <p>
     * It will generate a {sherpa_key} and return it as well as inserting row in database.
     *
     * @param entity annotated entity to insert.
     * @return generated sherpa key for this row.
     */
    public static String insert(IUserDataEntity entity) {

        // Each getFieldValue returns the value of the field annotated with that column type. The
        // casts below require those fields to hold Integer, Boolean, Date or String, otherwise a
        // ClassCastException is thrown before any row is written.
        UserDataEntityClassStructure structure = getStructure(entity);

        // The target type may be any object, for instance a TargetType, and is stored through its
        // toString. A null value stays null.
        Object value = structure.getFieldValue(DataField.ColumnType.TARGET_TYPE, entity);
        String target = value == null ? null : value.toString();

        // Only ten column types are written here: target id, two ints, the bool, two dates and
        // three strings. PARAM_INT3 and above, PARAM_DATE_3 and above, and PARAM_STRING_4 and
        // above are not persisted by insert or update.
        String sherpakey = addRow(entity.getClassType(), entity.getGroupType(), target
                , (Integer) structure.getFieldValue(DataField.ColumnType.TARGET_ID, entity)
                , (Integer) structure.getFieldValue(DataField.ColumnType.PARAM_INT, entity)
                , (Integer) structure.getFieldValue(DataField.ColumnType.PARAM_INT2, entity)
                , (Boolean) structure.getFieldValue(DataField.ColumnType.PARAM_BOOL, entity)
                , (Date) structure.getFieldValue(DataField.ColumnType.PARAM_DATE_1, entity)
                , (Date) structure.getFieldValue(DataField.ColumnType.PARAM_DATE_2, entity)
                , (String) structure.getFieldValue(DataField.ColumnType.PARAM_STRING_1, entity)
                , (String) structure.getFieldValue(DataField.ColumnType.PARAM_STRING_2, entity)
                , (String) structure.getFieldValue(DataField.ColumnType.PARAM_STRING_3, entity));
        // Sync starts only after exec has returned, so an exception during the write skips it.
        UserDataSyncLauncher.INSTANCE.launchPartialSync("UserDataProvider.insert");
        return sherpakey;
    }


    /**
     * Update row in database.
     * <p>
     * It will get {sherpa_key} from the entity and check for a row that
     * posses this key.
     *
     * @param entity annotated entity to update.
     */
    public static void update(IUserDataEntity entity) {

        UserDataEntityClassStructure structure = getStructure(entity);

        Object value = structure.getFieldValue(DataField.ColumnType.TARGET_TYPE, entity);
        String target = value == null ? null : value.toString();

        // The row is located by entity.getId(), which is the sherpa key that
        // parseResultLineToEntity stored when the entity was read.
        updateRow(entity.getClassType(), target
                , (Integer) structure.getFieldValue(DataField.ColumnType.TARGET_ID, entity)
                , (Integer) structure.getFieldValue(DataField.ColumnType.PARAM_INT, entity)
                , (Integer) structure.getFieldValue(DataField.ColumnType.PARAM_INT2, entity)
                , (Boolean) structure.getFieldValue(DataField.ColumnType.PARAM_BOOL, entity)
                , (Date) structure.getFieldValue(DataField.ColumnType.PARAM_DATE_1, entity)
                , (Date) structure.getFieldValue(DataField.ColumnType.PARAM_DATE_2, entity)
                , (String) structure.getFieldValue(DataField.ColumnType.PARAM_STRING_1, entity)
                , (String) structure.getFieldValue(DataField.ColumnType.PARAM_STRING_2, entity)
                , (String) structure.getFieldValue(DataField.ColumnType.PARAM_STRING_3, entity)
                , entity.getId());
        UserDataSyncLauncher.INSTANCE.launchPartialSync("UserDataProvider.update");
    }


    /**
     * Delete row in database.
     * <p>
     * It will get {id} from entity and delete from database the
     * row that possess this id.
     *
     * @param entity annotated entity to remove.
     */
    public static void delete(IUserDataEntity entity) {
        // The entity's id is the sherpa key, so this deletes exactly the row the entity was read
        // from or inserted as.
        delete(entity.getId());
    }

    public static void delete(String sherpaKey) {

        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_delete_user_data);

        query.addStringParam(SHERPA_KEY_PARAM_NAME, sherpaKey)
                .exec(false);

        query.exec(true);
        UserDataSyncLauncher.INSTANCE.launchPartialSync("UserDataProvider.delete(id)");
    }


    /**
     * Delete rows in database.
     * <p>
     * It will delete from database every row that matches the given
     * {targetId}, {targetType}, {class} and {group}.
     *
     * @param targetId target id.
     * @param targetType target type
     * @param type class type
     * @param group group type.
     */
    public static void delete(Integer targetId, String targetType, String type, String group) {


        // Removes every row matching the combination of target type, class, group and target id.
        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_delete_user_data_by_target);
        query
                .addStringParam(TARGETTYPE_PARAM_NAME,  targetType)
                .addStringParam(CLASS_PARAM_NAME,       type)
                .addStringParam(GROUP_PARAM_NAME,       group);

        // Target id goes through addParam because it is a nullable Integer rather than a string.
        addParam(query, TARGETID_PARAM_NAME, targetId);

        query.exec(true);
        UserDataSyncLauncher.INSTANCE.launchPartialSync("UserDataProvider.delete(target)");
    }


    /**
     * Build insert user data query.
     * <p>
     * build the query and filter parameters, then return it
     * return the query to use it with sqlite natively.
     *
     * @return query string.
     */
    public static String buildInsertUserDataQuery(String clazz, String group, String targettype, Integer targetid, boolean pl_bool,  Long[] pl_int, Date[] pl_dt, String[] pl_str) {

        // Builds the same insert as addRow but returns the SQL text with parameters filled in by
        // filterParameters instead of running it. The generated key exists only inside that text,
        // and no sync is started.
        String sherpakey = generateSherpaKey();

        SQLiteQuery query = prepareQueryParams(CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_insert_user_data),
                clazz, targettype, targetid, pl_bool, pl_int, pl_dt, pl_str, sherpakey).addStringParam(GROUP_PARAM_NAME, group);

        return query.filterParameters();
    }



    /**
     * Maps a numbered payload column type to its column name by ordinal offset from the first
     * constant of its range. This relies on each range being declared contiguously and in order.
     * For example, PARAM_DATE_2 gives (1) + 1 = 2, so "pl_dt2".
     */
    private static String mapColumnTypeToColumnName(DataField.ColumnType columnType) {
        final int col = columnType.ordinal();
        final int minInt = DataField.ColumnType.PARAM_INT.ordinal();
        final int maxInt = DataField.ColumnType.PARAM_INT10.ordinal();
        final int minDate = DataField.ColumnType.PARAM_DATE_1.ordinal();
        final int maxDate = DataField.ColumnType.PARAM_DATE_10.ordinal();
        final int minString = DataField.ColumnType.PARAM_STRING_1.ordinal();
        final int maxString = DataField.ColumnType.PARAM_STRING_10.ordinal();
        if (col >= minInt && col <= maxInt) {
            // PARAM_INT maps to the bare "pl_int", while PARAM_INT2 gives offset 1 + 1 and so
            // "pl_int2". Column names therefore differ from parameter names here, because
            // PARAM_INT binds :pl_int1 on write.
            return columnType == DataField.ColumnType.PARAM_INT ? PL_INT_COLUMN_NAME : PL_INT_COLUMN_NAME + ((col - minInt) + 1);
        } else if (col >= minDate && col <= maxDate) {
            return PL_DT_COLUMN_NAME + ((col - minDate) + 1);
        } else if (col >= minString && col <= maxString) {
            return PL_STR_COLUMN_NAME + ((col - minString) + 1);
        }
        // Any type outside the three ranges yields an empty name. Callers only pass int, date and
        // string types.
        return "";
    }

    /**
     * Copies one cursor row into the entity. The cursor must already be on that row and must
     * contain every column that the entity's writable fields map to.
     */
    @SuppressWarnings({"Duplicates", "IfCanBeSwitch"})
    protected static void parseResultLineToEntity(Cursor cursor, IUserDataEntity entity) {

        UserDataEntityClassStructure structure = getStructure(entity);

        // The id is set from sherpa_key whether or not the entity declares a SHERPA_KEY field.
        // UserDataQueryResult.apply relies on this to detect a parsed row.
        entity.setId(cursor.getString(cursor.getColumnIndex(SHERPA_KEY_COLUMN)));

        // Only the structure's writable fields are visited, and each case chooses the source
        // column and the conversion.
        for (DataField.ColumnType fieldType : structure.getWritableFields()) {
            try {
                switch (fieldType) {
                    case PARAM_USER_DATA_ID:
                        structure.setFieldValue(fieldType, entity, cursor.getInt(cursor.getColumnIndex(USER_DATA_ID_COLUMN)));
                        break;
                    case PARAM_BOOL:
                        // Only a stored value of 1 reads as true; 0 or any other number gives
                        // false.
                        structure.setFieldValue(fieldType, entity, (cursor.getInt(cursor.getColumnIndex(PL_BOOL_COLUMN)) == 1 ? true : false));
                        break;
                    case PARAM_INT:
                    case PARAM_INT2:
                    case PARAM_INT3:
                    case PARAM_INT4:
                    case PARAM_INT5:
                    case PARAM_INT6:
                    case PARAM_INT7:
                    case PARAM_INT8:
                    case PARAM_INT9:
                    case PARAM_INT10:
                        // The null check leaves the entity's existing value in place instead of
                        // taking whatever getInt returns for a null column.
                        final int columnIndex = cursor.getColumnIndex(mapColumnTypeToColumnName(fieldType));
                        if (!cursor.isNull(columnIndex)) {
                            structure.setFieldValue(fieldType, entity, cursor.getInt(columnIndex));
                        }
                        break;
                    case PARAM_DATE_1:
                    case PARAM_DATE_2:
                    case PARAM_DATE_3:
                    case PARAM_DATE_4:
                    case PARAM_DATE_5:
                    case PARAM_DATE_6:
                    case PARAM_DATE_7:
                    case PARAM_DATE_8:
                    case PARAM_DATE_9:
                    case PARAM_DATE_10:
                        // Dates are stored as text and parsed with the SQLite date format. A null
                        // column leaves the field unchanged.
                        final String pl_date = cursor.getString(cursor.getColumnIndex(mapColumnTypeToColumnName(fieldType)));
                        if (pl_date != null) {
                            structure.setFieldValue(fieldType, entity, SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat().parse(pl_date));
                        }
                        break;
                    case PARAM_STRING_1:
                    case PARAM_STRING_2:
                    case PARAM_STRING_3:
                    case PARAM_STRING_4:
                    case PARAM_STRING_5:
                    case PARAM_STRING_6:
                    case PARAM_STRING_7:
                    case PARAM_STRING_8:
                    case PARAM_STRING_9:
                    case PARAM_STRING_10:
                        // String payloads are passed through unescapeSql before being set, with no
                        // null check at this level.
                        structure.setFieldValue(fieldType, entity, StringExtensionsKt.unescapeSql(cursor.getString(cursor.getColumnIndex(mapColumnTypeToColumnName(fieldType)))));
                        break;
                    case CLASS:
                        structure.setFieldValue(fieldType, entity, cursor.getString(cursor.getColumnIndex(CLASS_COLUMN)));
                        break;
                    case GROUP_NAME:
                        structure.setFieldValue(fieldType, entity, cursor.getString(cursor.getColumnIndex(GROUP_NAME_COLUMN)));
                        break;
                    case TARGET_TYPE:
                        structure.setFieldValue(fieldType, entity, cursor.getString(cursor.getColumnIndex(TARGET_TYPE_COLUMN)));
                        break;
                    case TARGET_ID:
                        if (!cursor.isNull(cursor.getColumnIndex(TARGET_ID_COLUMN))) {
                            structure.setFieldValue(fieldType, entity, cursor.getInt(cursor.getColumnIndex(TARGET_ID_COLUMN)));
                        }
                        break;
                    case USER_ID:
                        structure.setFieldValue(fieldType, entity, StringExtensionsKt.unescapeSql(cursor.getString(cursor.getColumnIndex(USER_ID_COLUMN))));
                        break;
                    case SHERPA_KEY:
                        structure.setFieldValue(fieldType, entity, StringExtensionsKt.unescapeSql(cursor.getString(cursor.getColumnIndex(SHERPA_KEY_COLUMN))));
                        break;
                    case EXT_KEY:
                        structure.setFieldValue(fieldType, entity, StringExtensionsKt.unescapeSql(cursor.getString(cursor.getColumnIndex(EXT_KEY_COLUMN))));
                        break;
                    case LAST_SYNC_DT:
                        // Timestamps are read as longs, and a value of zero or below leaves the
                        // field as it was.
                        final long last_sync_dt = cursor.getLong(cursor.getColumnIndex(LAST_SYNC_DT_COLUMN));
                        if (last_sync_dt > 0)
                            structure.setFieldValue(fieldType, entity, last_sync_dt);
                        break;
                    case CREATE_DT:
                        final long create_dt = cursor.getLong(cursor.getColumnIndex(CREATE_DT_COLUMN));
                        if (create_dt > 0)
                            structure.setFieldValue(fieldType, entity, create_dt);
                        break;
                    case UPDATE_DT:
                        final long update_dt = cursor.getLong(cursor.getColumnIndex(UPDATE_DT_COLUMN));
                        if (update_dt > 0)
                            structure.setFieldValue(fieldType, entity, update_dt);
                        break;
                    case DELETE_DT:
                        final long delete_dt = cursor.getLong(cursor.getColumnIndex(DELETE_DT_COLUMN));
                        if (delete_dt > 0)
                            structure.setFieldValue(fieldType, entity, delete_dt);
                        break;
                    case CREATE_ORIGIN:
                        structure.setFieldValue(fieldType, entity, StringExtensionsKt.unescapeSql(cursor.getString(cursor.getColumnIndex(CREATE_ORIGIN_COLUMN))));
                        break;
                    case UPDATE_ORIGIN:
                        structure.setFieldValue(fieldType, entity, StringExtensionsKt.unescapeSql(cursor.getString(cursor.getColumnIndex(UPDATE_ORIGIN_COLUMN))));
                        break;
                    case DELETE_ORIGIN:
                        structure.setFieldValue(fieldType, entity, StringExtensionsKt.unescapeSql(cursor.getString(cursor.getColumnIndex(DELETE_ORIGIN_COLUMN))));
                        break;
                    default:
                        break;
                }
            } catch (ParseException e) {
                // A date parse failure is logged and skips only that field; the loop continues
                // with the remaining fields.
                Timber.e(e, "Error while parsing parameter from entity.");
            }
        }
    }

    /**
     * Turns a template entity into query filters, adding one filter for each writable field that
     * holds a usable value. For example, a template with PARAM_BOOL true and TARGET_ID 5 filters
     * on PARAM_BOOL = 1 and TARGET_ID = 5.
     */
    public static UserDataQuery queryFromEntity(IUserDataEntity userDataEntity, String userId, String selectIntervalRequest) {
        UserDataQuery query = UserDataQuery.newQuery(selectIntervalRequest);

        // The user filter is added only for a non-null, non-empty userId, so an empty value leaves
        // the query unrestricted by user.
        if (StringUtils.isNotNullAndNotEmpty(userId))  {
            query.filter(DataField.ColumnType.USER_ID, userId);
        }
        UserDataEntityClassStructure structure = getStructure(userDataEntity);

        for (DataField.ColumnType fieldType : structure.getWritableFields()) {
            switch (fieldType) {
                case PARAM_USER_DATA_ID:
                case PARAM_INT:
                case PARAM_INT2:
                case PARAM_INT3:
                case PARAM_INT4:
                case PARAM_INT5:
                case PARAM_INT6:
                case PARAM_INT7:
                case PARAM_INT8:
                case PARAM_INT9:
                case PARAM_INT10:
                case TARGET_ID:
                    Integer intValue = (Integer) structure.getFieldValue(fieldType, userDataEntity);
                    if (intValue != null) {
                        query.filter(fieldType, intValue.intValue());
                    }
                    break;
                case PARAM_BOOL:
                    Boolean boolValue = (Boolean) structure.getFieldValue(fieldType, userDataEntity);
                    if (boolValue != null) {
                        // Booleans are filtered as 1 or 0 to match how parseResultLineToEntity
                        // reads the stored bool as an int.
                        query.filter(fieldType, boolValue ? 1 : 0);
                    }
                    break;
                case PARAM_DATE_1:
                case PARAM_DATE_2:
                case PARAM_DATE_3:
                case PARAM_DATE_4:
                case PARAM_DATE_5:
                case PARAM_DATE_6:
                case PARAM_DATE_7:
                case PARAM_DATE_8:
                case PARAM_DATE_9:
                case PARAM_DATE_10:
                    Date date = (Date) structure.getFieldValue(fieldType, userDataEntity);
                    if (date != null) {
                        query.filter(fieldType, date);
                    }
                    break;
                case PARAM_STRING_1:
                case PARAM_STRING_2:
                case PARAM_STRING_3:
                case PARAM_STRING_4:
                case PARAM_STRING_5:
                case PARAM_STRING_6:
                case PARAM_STRING_7:
                case PARAM_STRING_8:
                case PARAM_STRING_9:
                case PARAM_STRING_10:
                case CLASS:
                case GROUP_NAME:
                case TARGET_TYPE:
                case USER_ID:
                case SHERPA_KEY:
                case EXT_KEY:
                case CREATE_ORIGIN:
                case UPDATE_ORIGIN:
                case DELETE_ORIGIN:
                    String strValue = (String) structure.getFieldValue(fieldType, userDataEntity);
                    // Empty strings are ignored just like null, so a template cannot ask for rows
                    // whose string column is empty.
                    if (StringUtils.isNotNullAndNotEmpty(strValue)) {
                        query.filter(fieldType, strValue);
                    }
                    break;
                case LAST_SYNC_DT:
                case CREATE_DT:
                case UPDATE_DT:
                case DELETE_DT:
                    final Long longValue = (Long) structure.getFieldValue(fieldType, userDataEntity);
                    // Only positive timestamps filter, and they are passed as decimal text, so
                    // 1500 becomes "1500".
                    if (longValue != null && longValue > 0) {
                        query.filter(fieldType, String.valueOf(longValue));
                    }
                    break;
                default:
                    break;
            }
        }

        return query;
    }

    /**
     * The callback fills the caller's entity from the cursor and returns that same instance.
     */
    private static void parseGetResultToEntity(SQLiteQuery query, IUserDataEntity entity) {
        query.applyTemplate(cursor -> {
            parseResultLineToEntity(cursor, entity);
            return entity;
        }, null);
    }

    /**
     * Find data with same sherpa key as entity.
     * <p>
     * Parse database result to entity.
     *
     * @param sherpa_key value contain by {sherpa_key}
     * @param entity result holder.
     */
    public static void getEntityBySherpaKey(String sherpa_key, IUserDataEntity entity) {
        // The result is written into the entity passed in rather than returned.
        final SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_user_data_by_id)
                .addStringParam(SHERPA_KEY_PARAM_NAME, sherpa_key);

        parseGetResultToEntity(query, entity);
    }

    /**
     * Binds the key now but runs nothing; the query executes only when execute is called on the
     * wrapper.
     */
    public static UserDataQueryWrapper queryBySherpaKey(String sherpa_key) {
        final SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_user_data_by_id)
                .addStringParam(SHERPA_KEY_PARAM_NAME, sherpa_key);

        return new UserDataQueryWrapper(query);
    }

    /**
     * Class and group come from the entity itself, and only that single entity is filled.
     */
    @Deprecated
    public static void getEntityByTarget(Integer target_id, TargetType targettype, IUserDataEntity entity) {
        final SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_user_data_by_target)
                .addStringParam(TARGETTYPE_PARAM_NAME, targettype.toString())
                .addStringParam(CLASS_PARAM_NAME, entity.getClassType())
                .addStringParam(GROUP_PARAM_NAME, entity.getGroupType());

        addParam(query, TARGETID_PARAM_NAME, target_id);

        parseGetResultToEntity(query, entity);
    }

    @Deprecated
    public static<T extends IUserDataEntity> void getEntitiesByTarget(Integer target_id, TargetType targettype, List<T> result, IUserDataFactory factory, IDataFilter filter) {
        // A throwaway entity from the factory supplies the class and group to match. It is not
        // added to the result.
        final IUserDataEntity empty = factory.create();
        final SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_user_data_by_target)
                .addStringParam(TARGETTYPE_PARAM_NAME, targettype.toString())
                .addStringParam(CLASS_PARAM_NAME, empty.getClassType())
                .addStringParam(GROUP_PARAM_NAME, empty.getGroupType());

        addParam(query, TARGETID_PARAM_NAME, target_id);

        parseGetResultsToEntity(query, result, factory, filter);
    }

    /**
     * Runs any prepared query and appends the parsed rows to result, which is not cleared first.
     */
    public static<T extends IUserDataEntity> void getEntities(SQLiteQuery query, List<T> result, IUserDataFactory factory, IDataFilter filter) {
        parseGetResultsToEntity(query, result, factory, filter);
    }

    private static<T extends IUserDataEntity> void parseGetResultsToEntity(SQLiteQuery query, List<T> result, final IUserDataFactory factory, final IDataFilter filter) {
        query.applyTemplate(cursor -> {
            // The do-while parses the current row before calling moveToNext, so the callback must
            // receive the cursor already positioned on a row. The loop ends when moveToNext
            // returns false.
            do {
                // A null filter accepts every row. A filter returning a null Boolean would throw
                // on unboxing here.
                if (filter == null || filter.filter(cursor)) {
                    final IUserDataEntity entity = factory.create();
                    parseResultLineToEntity(cursor, entity);
                    // The cast is unchecked, so if the factory builds something other than T, the
                    // failure surfaces only when the caller reads from the list.
                    result.add((T)entity);
                }
            } while (cursor.moveToNext());
            return null;
        }, null);
    }

    /**
     * Class and group are taken from the template entity.
     */
    public static boolean containUserData(Integer targetId, TargetType targetType, IUserDataEntity tmpl) {
        return containUserData(targetId, targetType, tmpl.getClassType(), tmpl.getGroupType());
    }

    public static boolean containUserData(Integer targetId, TargetType targetType, String classType, String groupType) {
        final SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_user_data_exist)
                .addStringParam(TARGETTYPE_PARAM_NAME, targetType.toString())
                .addStringParam(CLASS_PARAM_NAME, classType)
                .addStringParam(GROUP_PARAM_NAME, groupType);

        addParam(query, TARGETID_PARAM_NAME, targetId);

        // Any non-zero value returned by the existence query counts as present.
        return (query.execForLong() != 0);
    }

    /**
     * Resolves the row's integer id column for the given sherpa key.
     */
    public static Integer dataIDFromSherpaKey(String sherpakey) {
        SQLiteQuery query = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_user_data_resolve_id)
                .addStringParam(SHERPA_KEY_PARAM_NAME, sherpakey);

        return query.execForInt();
    }

    /**
     * Called once for each accepted row and each result is added to the list, so it must return a
     * new instance every time. Reusing one object would leave the list holding the same entity,
     * overwritten with the last row.
     */
    public interface IUserDataFactory {
        IUserDataEntity create();
    }

    /**
     * Receives the cursor on the row about to be parsed. Moving the cursor inside the filter would
     * make the parse read a different row.
     */
    public interface IDataFilter {
        Boolean filter (Cursor cursor);
    }

    /**
     * UserDataQueryResult.apply calls exactly one of these per invocation.
     */
    public interface ResultStrategy<T extends IUserDataEntity> {
        void onFail();
        void onSuccess(T entity);
    }

    /**
     * Holds an already bound query so execution and result handling can be chained later.
     */
    public static class UserDataQueryWrapper {

        private final SQLiteQuery query;

        public UserDataQueryWrapper(SQLiteQuery query) {
            this.query = query;
        }

        /**
         * Each call creates a fresh entity from the factory and runs the stored query again.
         */
        public<T extends IUserDataEntity> UserDataQueryResult<T> execute(UserDataFactory<T> factory) {

            final T entity = factory.create();

            parseGetResultToEntity(query, entity);

            return new UserDataQueryResult<>(entity);
        }

        public static class UserDataQueryResult<T extends IUserDataEntity> {
            private final T entity;

            private UserDataQueryResult(T entity) {
                this.entity = entity;
            }

            public void apply(ResultStrategy<T> strategy) {
                // Success is judged only by a non-null id, which parseResultLineToEntity sets from
                // sherpa_key. A factory that pre-sets an id would therefore always report success.
                if (entity.getId() != null) {
                    strategy.onSuccess(entity);
                }
                else {
                    strategy.onFail();
                }
            }
        }
    }
}
