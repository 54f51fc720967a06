/*
 * A user data record holding one push token and the date it was last saved; the annotated fields
 * map to the record's first string and first date parameter columns, and the fixed class and group
 * types are reported by every instance.
 */
package com.syrivel.atouch.plugin.pushnotification;

import com.syrivel.domain.entity.userdata.IdentifiableUserData;
import com.syrivel.domain.entity.userdata.annotation.DataField;

import java.util.Date;

/**
 * One push token kept in user data: the token value (pl_str1, the column DatabaseReader matches on)
 * and when it was last saved (pl_dt1).
 */
public class DatabaseToken extends IdentifiableUserData {
    /**
     * Returned by getClassType and getGroupType for every instance, so all push tokens share one
     * class and group pair whatever their content.
     */
    static public final String DATABASE_CLASS_TYPE = "push";
    static public final String DATABASE_GROUP_TYPE = "push_token";


    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String content;

    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date lastEdit;

    public DatabaseToken() {
    }

    public DatabaseToken(String content, Date lastEdit) {
        this.content = content;
        this.lastEdit = lastEdit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getLastEdit() {
        return lastEdit;
    }

    public void setLastEdit(Date lastEdit) {
        this.lastEdit = lastEdit;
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
