/*
 * Models an agenda entry as user data: subject, location, begin and end dates, alert interval,
 * description, request status and a typed target, each field carrying a DataField annotation that
 * names a column type. The request status codes and the AgendaAppointmentType together decide
 * which class type string getClassType reports, while getGroupType reports the agenda group for
 * every appointment. The user data id and description getters turn null into 0 and an empty
 * string. The duration in minutes is worked out from the begin and end dates.
 */
package com.syrivel.domain.entity.userdata;

import com.syrivel.domain.entity.userdata.annotation.DataField;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

import java.util.Date;

public class Appointment extends IdentifiableUserData {
    /**
     * The no-argument constructor starts with NO_ALERT, whereas the full constructor keeps
     * whatever interval the caller passes.
     */
    static final public int NO_ALERT = -1;

    static public final String DATABASE_EXCLUSIVE_CLASS_TYPE = "scheduled_ex";
    static public final String DATABASE_CLASS_TYPE = "scheduled";
    static public final String DATABASE_GROUP_TYPE = "agenda";

    /**
     * Plain int codes kept in requestStatus; any value other than REGULAR makes getClassType
     * report the exclusive class type.
     */
    static public class RequestStatus {
        static final public int REGULAR = 0;
        static final public int CALLBACK = 1;
        static final public int EXHIBITOR_MEETING_REQUEST = 2;
        static final public int MEETING_PENDING = 3;
        static final public int MEETING_CONFIRM = 4;
    }

    /**
     * Every constant except OTHER uses the matching DataTypeEnum value as both its value and its
     * caption; OTHER has a null value and the caption "other".
     */
    static public enum AgendaAppointmentType {
        EXHIBITOR(DataTypeEnum.EXHIBITOR.getValue(), DataTypeEnum.EXHIBITOR.getValue()),
        SESSION(DataTypeEnum.SESSION.getValue(), DataTypeEnum.SESSION.getValue()),
        MEETING(DataTypeEnum.APPOINTMENT.getValue(), DataTypeEnum.APPOINTMENT.getValue()),
        MEETING_CONNECT(DataTypeEnum.MEETING_CONNECT.getValue(), DataTypeEnum.MEETING_CONNECT.getValue()),
        OTHER(null, "other");

        private final String value;
        private final String caption;

        private AgendaAppointmentType(String value, String caption) {
            this.value = value;
            this.caption = caption;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the value, so OTHER prints as null.
         */
        public String toString() {
            return getValue();
        }

        /**
         * Null text returns OTHER; other text is upper-cased and matched against constant names by
         * valueOf, so "meeting" gives MEETING and "other" gives OTHER, while text naming no
         * constant throws IllegalArgumentException.
         */
        public static AgendaAppointmentType fromString(String text) {
            if (text != null && !text.equals(OTHER.getValue())) {
                return AgendaAppointmentType.valueOf(text.toUpperCase());
            } else {
                return OTHER;
            }
        }

        public String getCaption() {
            return caption;
        }
    };

    /**
     * Starts as REGULAR, so a new appointment reports the plain class type unless its type is
     * SESSION.
     */
    @DataField(column = DataField.ColumnType.PARAM_INT)
	private int requestStatus = RequestStatus.REGULAR;

    /**
     * Null until assigned; getUserDataId reports null as 0.
     */
    @DataField(column = DataField.ColumnType.PARAM_USER_DATA_ID)
    private Integer userDataId = null;

    @DataField(column = DataField.ColumnType.PARAM_STRING_1)
    private String subject;

    @DataField(column = DataField.ColumnType.PARAM_STRING_2)
    private String location;
    @DataField(column = DataField.ColumnType.PARAM_DATE_1)
    private Date begin;
    @DataField(column = DataField.ColumnType.PARAM_DATE_2)
    private Date end;
    @DataField(column = DataField.ColumnType.PARAM_INT2)
    private int alertInterval;
    @DataField(column = DataField.ColumnType.PARAM_STRING_3)
    private String description;

    @DataField(column = DataField.ColumnType.TARGET_TYPE)
    private AgendaAppointmentType type;

    @DataField(column = DataField.ColumnType.TARGET_ID)
    private Integer targetID;

    public Appointment() {
        alertInterval = NO_ALERT;
    }

    public Appointment(Integer targetID, String subject, String description, String location,
            Date begin, Date end, AgendaAppointmentType type, int alertInterval) {
        this.targetID = targetID;
        this.subject = subject;
        this.description = description;
        this.location = location;
        this.begin = begin;
        this.end = end;
        this.type = type;
        this.alertInterval = alertInterval;
    }

    /**
     * Checks for null before unboxing, so callers get 0 instead of a NullPointerException.
     */
    public int getUserDataId() {
        return userDataId == null ? 0 : userDataId;
    }

    public void setUserDataId(Integer userDataId) {
        this.userDataId = userDataId;
    }

    /**
     * Never returns null; a missing description comes back as an empty string.
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubject() {
        return subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAlertInterval(int alertInterval) {
        this.alertInterval = alertInterval;
    }

    public int getAlertInterval() {
        return alertInterval;
    }

    public Date getBegin() {
        return begin;
    }

    public void setBegin(Date begin) {
        this.begin = begin;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public AgendaAppointmentType getType() {
        return type;
    }

    public void setType(AgendaAppointmentType type) {
        this.type = type;
    }

    /**
     * Whole minutes between begin and end, truncated, with 0 when end is null; the absolute value
     * makes the order of the two dates irrelevant. Example: begin 10:00 and end 11:30 differ by
     * 5,400,000 ms, divided by 60,000 gives 90. A null begin with a non-null end throws
     * NullPointerException.
     */
    public int getMinutesDuration() {
        if (getEnd() == null) {
            return 0;
        }

        return (int)(Math.abs(getEnd().getTime() - getBegin().getTime()) / (60 * 1000));
    }

    /**
     * REGULAR status with any type other than SESSION, including a null type, gives "scheduled"; a
     * SESSION type or any other status gives "scheduled_ex", so a MEETING with MEETING_PENDING
     * reports the exclusive type.
     */
    @Override
    public String getClassType() {
        if (requestStatus == RequestStatus.REGULAR && getType() != AgendaAppointmentType.SESSION) {
            return DATABASE_CLASS_TYPE;
        } else {
            return DATABASE_EXCLUSIVE_CLASS_TYPE;
        }
    }

    public Integer getTargetID() {
        return targetID;
    }

    public void setTargetID(Integer targetID) {
        this.targetID = targetID;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    @Override
    public String getGroupType() {
        return Appointment.DATABASE_GROUP_TYPE;
    }
}
