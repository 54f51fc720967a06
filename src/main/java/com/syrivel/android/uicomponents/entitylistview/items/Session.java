/*
 * Holds one session row read from a cursor: a short name, parsed start and end times and start
 * date, location, booth, hall, a free flag, a time text colour, an icon index, an agenda flag and
 * a key. The constructor reads every column once, after the parent constructor. Afterwards the
 * mutable fields change only through setters, while shortName stays as read. It reports the
 * SESSION data type and, unlike the scan entities, is shortlistable.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.database.Cursor;
import android.text.TextUtils;

import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

import java.util.Date;

public class Session extends AbstractEntity {

    /**
     * Column names read by the constructor. Booth, hall, timeTextColor, icon_index and sherpa_key
     * are read with inline literals instead.
     */
    private static final String LOCATION = "location";
    private static final String SHORT_NAME = "shortName";
    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";
    private static final String START_DATE = "startDate";
    private static final String FREE = "free";
    private static final String AGENDA = "agenda";

    private final String shortName;
    private Date startTime;
    private Date endTime;
    private Date startDate;
    private String location;
    private String booth;
    private String hall;
    private boolean free;
    private String timeTextColor;

    private int icon_index;

    private boolean isInAgenda;
    private String sherpaKey;


    public Session(Cursor cursor) {
        super(cursor);

        shortName = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, SHORT_NAME);
        // Each date column is read as text and converted with parseDateTime. The getters return
        // the same Date references, so mutating one changes this session.
        startTime = SQLiteUtils.INSTANCE.parseDateTime(SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, START_TIME));
        endTime = SQLiteUtils.INSTANCE.parseDateTime(SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, END_TIME));
        startDate = SQLiteUtils.INSTANCE.parseDateTime(SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, START_DATE));
        location = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, LOCATION);
        booth = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "booth");
        hall = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "hall");
        free = SQLiteUtils.INSTANCE.getBoolean(cursor, FREE);
        timeTextColor = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "timeTextColor");
        icon_index = SQLiteUtils.INSTANCE.getInt(cursor, "icon_index");
        isInAgenda = SQLiteUtils.INSTANCE.getBoolean(cursor, AGENDA);
        sherpaKey = SQLiteUtils.INSTANCE.getStringFromFieldName(cursor, "sherpa_key");
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.SESSION;
    }

    public String getShortName() {
        return shortName;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Null or empty input is stored as an empty string, so values set here are never null. setHall
     * does the same, but the constructor stores both columns as read, without this step.
     */
    public void setBooth(String booth) {
        this.booth = TextUtils.isEmpty(booth) ? "" : booth;
    }

    public String getBooth() {
        return booth;
    }

    public void setHall(String hall) {
        this.hall = TextUtils.isEmpty(hall) ? "" : hall;
    }

    public String getHall() {
        return hall;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getTimeTextColor() {
        return timeTextColor;
    }

    public void setTimeTextColor(String timeTextColor) {
        this.timeTextColor = timeTextColor;
    }

    @Override
    public boolean isShortlistable() {
        return true;
    }

    /**
     * Returns the icon_index column as read, or the value last passed to setIcon_index.
     */
    @Override
    public int getIconIndex() {
        return icon_index;
    }

    public void setIcon_index(int icon_index) {
        this.icon_index = icon_index;
    }

    /**
     * Reflects the agenda column at load time; setInAgenda changes only this object.
     */
    public boolean existsInAgenda() {
        return isInAgenda;
    }

    public void setInAgenda(boolean isInAgenda) {
        this.isInAgenda = isInAgenda;
    }

    public String getSherpaKey() {
        return sherpaKey;
    }

    public void setSherpaKey(String sherpaKey) {
        this.sherpaKey = sherpaKey;
    }

}
