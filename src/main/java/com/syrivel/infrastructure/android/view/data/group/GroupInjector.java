/*
 * Splices an ORDER BY clause built from a SortGroup into an SQL string. The two-argument
 * injectIntoSQLQuery searches case-insensitively for the first "ORDER BY". When there is none, the
 * clause is appended at the end, after dropping a trailing semicolon. When there is one, the
 * group's fields plus a comma go right after the keyword, so they sort ahead of the existing keys.
 * convertGroupToSQL renders the field list for both paths.
 */
package com.syrivel.infrastructure.android.view.data.group;

import com.syrivel.android.core.utils.StringUtils;

public class GroupInjector {

    public static final String ORDER_BY_SQL_TEXT = "ORDER BY";
    public static final String SQL_SORT_SEPARATOR = ", ";

    public static String injectIntoSQLQuery(String sqlQueryToDecorate, SortGroup sortGroup) {
        String cleanSqlQuery = sqlQueryToDecorate;
        int orderByIndex = StringUtils.resolveFirstIndexOfCaseInsensitiveMatchedString(cleanSqlQuery, ORDER_BY_SQL_TEXT);
        if (orderByIndex == -1) {
            return injectIntoSQLQueryWithoutOrderBy(cleanSqlQuery, sortGroup);
        }
        return injectIntoSQLQueryWithOrderBy(cleanSqlQuery, sortGroup);
    }

    public static String injectIntoSQLQueryWithoutOrderBy(String sqlQueryToDecorate, SortGroup sortGroup) {
        // Fields "name ASC" and "id DESC" give " ORDER BY name ASC, id DESC ", which lands after
        // the last character of the query.
        String orderByInjection = " " + ORDER_BY_SQL_TEXT + convertGroupToSQL(sortGroup);
        String cleanedSqlQuery = sqlQueryToDecorate;
        // Trimming happens only when a semicolon ends the query; otherwise any trailing whitespace
        // stays before the appended clause.
        if (cleanedSqlQuery.trim().endsWith(";")) {
            cleanedSqlQuery = cleanedSqlQuery.trim();
            cleanedSqlQuery = cleanedSqlQuery.substring(0, cleanedSqlQuery.length() - 1);
        }
        return injectIntoSQLQuery(cleanedSqlQuery, orderByInjection, cleanedSqlQuery.length());
    }

    public static String injectIntoSQLQueryWithOrderBy(String sqlQueryToDecorate, SortGroup sortGroup) {
        int orderByEnds = StringUtils.resolveFirstIndexOfCaseInsensitiveMatchedString(sqlQueryToDecorate, ORDER_BY_SQL_TEXT);
        String sortSnippet = convertGroupToSQL(sortGroup);
        String orderByInjection = sortSnippet + ",";
        // The insertion point is just past the keyword, so "... ORDER BY x" with field "name ASC"
        // becomes "... ORDER BY name ASC , x".
        return injectIntoSQLQuery(sqlQueryToDecorate, orderByInjection, orderByEnds + ORDER_BY_SQL_TEXT.length());
    }

    public static String injectIntoSQLQuery(String sqlQueryToDecorate, String sqlInjection, int injectIndex) {
        StringBuilder stringBuilder = new StringBuilder(sqlQueryToDecorate);
        stringBuilder.insert(injectIndex, sqlInjection);
        return stringBuilder.toString();
    }

    public static String convertGroupToSQL(SortGroup sortGroup) {
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        for (FieldSort fieldSort : sortGroup.getFieldsSort()) {
            sb.append(fieldSort.getFieldName())
                    .append(" ")
                    .append(fieldSort.getDirection().toString())
                    .append(SQL_SORT_SEPARATOR);
        }
        // Cuts the final ", " (2 characters) and adds a closing space. With no fields the builder
        // holds only the leading space, so the end index is -1 and substring throws
        // StringIndexOutOfBoundsException.
        return sb.substring(0, sb.length() - 2).concat(" ");
    }
}
