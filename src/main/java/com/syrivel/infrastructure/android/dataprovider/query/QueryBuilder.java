/*
 * Builds a parameterized SQLite query from a base query and a list of recorded equality
 * conditions. The setters and addWhere only record ParameterValue entries, and each entry draws
 * the next token from the shared columnToken counter, so conditions and tokens follow call order.
 * build runs buildWhereClause to join the entries into "column = :token" conditions with AND and
 * puts the result in place of ":where". It then runs addParameters to bind each value under its
 * token. Both walk the same list, so text and bindings stay aligned.
 */
package com.syrivel.infrastructure.android.dataprovider.query;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.database.SQLiteQuery;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Auxiliary class to generate dynamic SQL queries
 */
class QueryBuilder {
    private static final String AND_KEYWORD_SQL = " AND ";
    /**
     * Used in place of ":where" when no condition was recorded, so the base query still gets a
     * valid always-true predicate.
     */
    private final static String WHERE_PLACEHOLDER_WHEN_THEREIS_NOTHING_TO_WHERE = "1=1";

    /**
     * Entries are only appended, never replaced, so adding the same column twice yields two ANDed
     * conditions.
     */
    private final List<ParameterValue<?>> queryParameters = new ArrayList<>();
    private final String baseQuery;

    /**
     * Next token number. It starts at 0 and only grows, so the tokens within one builder are
     * unique (":0", ":1", ...).
     */
    private Integer columnToken = 0;

    QueryBuilder(final Context context) {
        baseQuery = context.getString(R.string.sql_req_select_user_data_where);
    }
    QueryBuilder(final String baseQuery) {
        this.baseQuery = baseQuery;
    }

    public void setClass(final String className) {
        queryParameters.add(new ParameterValue<>("class", className));
    }

    public void setGroupName(final String groupName) {
        queryParameters.add(new ParameterValue<>("group_name", groupName));
    }

    public void addWhere(final String key, final String value) {
        queryParameters.add(new ParameterValue<>(key, value));
    }

    public void addWhere(final String key, final Date value) {
        queryParameters.add(new ParameterValue<>(key, value));
    }

    public void addWhere(final String key, final Integer value) {
        queryParameters.add(new ParameterValue<>(key, value));
    }

    public SQLiteQuery build() {
        final String whereInQuery = buildWhereClause();
        final String whereInQueryOrWhereHardCoded =
                StringUtils.isNullOrEmpty(whereInQuery) ? WHERE_PLACEHOLDER_WHEN_THEREIS_NOTHING_TO_WHERE : whereInQuery;

        // String.replace substitutes every ":where" occurrence. A base query without the marker is
        // left unchanged while its parameters are still bound.
        final String query = baseQuery.replace(":where", whereInQueryOrWhereHardCoded);

        final SQLiteQuery sqLiteQuery = CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(query);
        addParameters(sqLiteQuery);
        return sqLiteQuery;
    }

    private void addParameters(final SQLiteQuery sqLiteQuery) {
        for (ParameterValue<?> parameterValue : queryParameters) {
            // The value's runtime type picks the binding. A null value fails both instanceof tests
            // and falls through to the string branch.
            if (parameterValue.value instanceof Integer) {
                SQLiteQueryExtensionsKt.addParam(sqLiteQuery, parameterValue.token, (Integer) parameterValue.value);
            } else if (parameterValue.value instanceof Date){
                SQLiteQueryExtensionsKt.addParam(sqLiteQuery, parameterValue.token, (Date) parameterValue.value);
            } else {
                sqLiteQuery.addStringParam(parameterValue.token, (String) parameterValue.value);
            }
        }
    }

    /**
     * Example: class "A" then user_id 5 first gives "class = :0 AND user_id = :1 AND ", which is
     * trimmed to "class = :0 AND user_id = :1".
     */
    private String buildWhereClause() {
        String where = "";
        for (ParameterValue<?> parameterValue : queryParameters) {
            where += parameterValue.columnName + " = " + parameterValue.token + AND_KEYWORD_SQL;
        }
        return removeLastANDKeyword(where);
    }

    private String removeLastANDKeyword(String where) {
        String ret = where;

        // Only trims when at least one condition was added. An empty string is returned as is, and
        // build swaps in the placeholder.
        if (where.length() != 0) {
            ret = where.substring(0, where.length() - AND_KEYWORD_SQL.length());
        }
        return ret;
    }

    /**
     * Pairs a column name and its value with a token taken from the outer builder's counter at
     * construction time.
     */
    private class ParameterValue<T> {
        final String token;
        final String columnName;
        final T value;

        ParameterValue(String columnName, T value) {
            this.columnName = columnName;

            Integer columnToken = QueryBuilder.this.columnToken;
            QueryBuilder.this.columnToken += 1;

            this.token = ":" + columnToken;
            this.value = value;
        }
    }
}
