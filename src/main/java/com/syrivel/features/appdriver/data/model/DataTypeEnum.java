/*
 * Names data types by a string value. Each constant also carries a smart-action name prefix, which
 * equals the value unless a second string is given, as for EXHIBITOR_DEAL ("exhibitor_deal",
 * prefix "deal") and SCAN_HISTORY.
 */
package com.syrivel.features.appdriver.data.model;

public enum DataTypeEnum {
    EXHIBITOR("exhibitor"),
    PARTICIPANT("participant"),
    SESSION("session"),
    PRODUCT("product"),
    LARGE_PRODUCT("largeProduct"),
    EXHIBITOR_DEAL("exhibitor_deal", "deal"),
    ARTICLE("article"),
    SPEAKER("speaker"),
    NOTE("note"),
    SCAN_HISTORY("user_data", "userData"),
    APPOINTMENT("appointment"),
    MEETING_CONNECT("meeting"),
    LEADER_BOARD_EXHIBITOR("leaderBoardExhibitor"),
    LEADER_BOARD_PRODUCT("leaderBoardProduct"),
    LEADER_BOARD_PARTICIPANT("leaderBoardParticipant"),
    SCAN_EXHIBITOR("scanExhibitor"),
    SCAN_PRODUCT("scanProduct"),
    SCAN_PARTICIPANT("scanParticipant"),
    EXHIBITOR_SHORTLIST("exhibitorShortlist"),

    NONE("", "");

    private final String value;
    private final String smartActionNamePrefix;

    DataTypeEnum(String value) {
        this.value = value;
        smartActionNamePrefix = value;
    }

    DataTypeEnum(String value, String smartActionNamePrefix) {
        this.value = value;
        this.smartActionNamePrefix = smartActionNamePrefix;
    }

    public String getValue() {
        return value;
    }

    public String getSmartActionNamePrefix() {
        return smartActionNamePrefix;
    }

    /**
     * fromString compares against this value rather than the constant's name.
     */
    @Override
    public String toString() {
        return getValue();
    }

    /**
     * Compares the text against each value ignoring case, so "Session" gives SESSION. A prefix
     * such as "deal" does not match. Null or unknown text falls to NONE, as does the empty string.
     */
    public static DataTypeEnum fromString(String grouping) {
        for (DataTypeEnum groupingEnum : DataTypeEnum.class.getEnumConstants()) {
            if (groupingEnum.toString().equalsIgnoreCase(grouping)) {
                return groupingEnum;
            }
        }
        return NONE;
    }
}
