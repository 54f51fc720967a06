/*
 * Holds one search-history row under the history/search key: the query text and the date it was
 * run, with no target columns at all.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * One search the user ran: when (pl_dt1) and the query text (pl_str1).
 */
public class UserSearch extends IdentifiableUserData {
    static public final String DATABASE_CLASS_TYPE = "history";
    static public final String DATABASE_GROUP_TYPE = "search";


    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date date;

    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String query;

    /**
     * Blank instance for a row read to fill.
     */
    public UserSearch() {
    }

    /**
     * Takes the date from the caller instead of stamping the current time, so the caller decides
     * what time is recorded.
     */
    public UserSearch(Date date, String query) {
        this.date = date;
        this.query = query;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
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
